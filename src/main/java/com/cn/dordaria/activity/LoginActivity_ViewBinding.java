/*
 * Connects LoginActivity's annotated fields and click methods to the views of its layout. The
 * constructor finds each view by id inside a source view, which is the window's decor view when
 * only the activity is given, and writes it into the activity's fields. For the four clickable
 * views it also installs listeners that call the matching @OnClick method. unbind reverses this
 * exactly once: it clears the fields and listeners and drops the activity reference.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private LoginActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields have been cleared.
   */
  private View view2131231121;

  private View view2131230810;

  private View view2131231141;

  private View view2131231168;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The content view must already be set, as LoginActivity.onCreate does before binding, or the
    // required lookups find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the id is missing or the view
    // has a different type.
    target.editLoginUsername = Utils.findRequiredViewAsType(source, R.id.edit_login_username, "field 'editLoginUsername'", EditText.class);
    target.imgAccount = Utils.findRequiredViewAsType(source, R.id.img_account, "field 'imgAccount'", ImageView.class);
    target.editLoginPwd = Utils.findRequiredViewAsType(source, R.id.edit_login_pwd, "field 'editLoginPwd'", EditText.class);
    target.imgPwd = Utils.findRequiredViewAsType(source, R.id.img_pwd, "field 'imgPwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_forget_pwd, "field 'txtForgetPwd' and method 'onTxtForgetPwdClicked'");
    target.txtForgetPwd = Utils.castView(view, R.id.txt_forget_pwd, "field 'txtForgetPwd'", TextView.class);
    view2131231121 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which keeps a
    // double tap from starting two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtForgetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onBtnLoginClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_to_register, "field 'txtToRegister' and method 'onTxtToRegisterClicked'");
    target.txtToRegister = Utils.castView(view, R.id.txt_to_register, "field 'txtToRegister'", TextView.class);
    view2131231141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtToRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onWechatLoginClicked'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", RelativeLayout.class);
    view2131231168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the fields and listeners stops the views and their listeners from keeping the
    // activity reachable.
    this.target = null;

    target.editLoginUsername = null;
    target.imgAccount = null;
    target.editLoginPwd = null;
    target.imgPwd = null;
    target.txtForgetPwd = null;
    target.btnLogin = null;
    target.txtToRegister = null;
    target.wechatLogin = null;

    view2131231121.setOnClickListener(null);
    view2131231121 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131231141.setOnClickListener(null);
    view2131231141 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
  }
}
