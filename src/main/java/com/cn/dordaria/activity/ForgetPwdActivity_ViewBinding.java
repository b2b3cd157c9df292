/*
 * Connects a ForgetPwdActivity to its layout. The constructor looks up each required view by id,
 * stores it in the matching field of the activity, and attaches debounced click listeners that
 * call the activity's two button handlers. unbind reverses this once by clearing the activity's
 * fields and detaching both listeners; a second call throws IllegalStateException.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  private View btnGetcodeView;

  private View btnRegisterView;

  /**
   * Uses the window's decor view as the root, so the views are found only if the activity's
   * content has already been set.
   */
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.editRegUsername = Utils.findRequiredViewAsType(source, R.id.edit_reg_username, "field 'editRegUsername'", EditText.class);
    target.editRegCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_reg_check_code, "field 'editRegCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onBtnGetcodeClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    // The button views are kept here so unbind can still remove their listeners after the
    // activity's fields are nulled.
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnGetcodeClicked();
      }
    });
    target.editRegPwd = Utils.findRequiredViewAsType(source, R.id.edit_reg_pwd, "field 'editRegPwd'", EditText.class);
    target.editRegRepwd = Utils.findRequiredViewAsType(source, R.id.edit_reg_repwd, "field 'editRegRepwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBtnRegisterClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnRegisterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.editRegUsername = null;
    target.editRegCheckCode = null;
    target.btnGetcode = null;
    target.editRegPwd = null;
    target.editRegRepwd = null;
    target.btnRegister = null;

    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
