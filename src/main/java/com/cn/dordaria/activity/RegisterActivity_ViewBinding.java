/*
 * Connects RegisterActivity's fields to the views of its layout and routes clicks on the get-code,
 * register and WeChat-login views to the matching handler methods, none of which receives the
 * view. The constructor finds each view under the given root and throws if a required id is
 * missing or has the wrong type. The three clickable views are kept in this object's fields so
 * unbind can remove their listeners. unbind may run only once and sets every bound field of the
 * activity to null.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view2131230809;

  private View view2131230813;

  private View view2131231168;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.editRegUsername = Utils.findRequiredViewAsType(source, R.id.edit_reg_username, "field 'editRegUsername'", EditText.class);
    target.imgAccount = Utils.findRequiredViewAsType(source, R.id.img_account, "field 'imgAccount'", ImageView.class);
    target.editRegCheckCode = Utils.findRequiredViewAsType(source, R.id.edit_reg_check_code, "field 'editRegCheckCode'", EditText.class);
    target.imgCheckCode = Utils.findRequiredViewAsType(source, R.id.img_check_code, "field 'imgCheckCode'", ImageView.class);
    // The get-code handler takes no argument, so the clicked view p0 is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btnGetcode' and method 'onBtnGetcodeClicked'");
    target.btnGetcode = Utils.castView(view, R.id.btn_getcode, "field 'btnGetcode'", Button.class);
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGetcodeClicked();
      }
    });
    target.editRegPwd = Utils.findRequiredViewAsType(source, R.id.edit_reg_pwd, "field 'editRegPwd'", EditText.class);
    target.imgPwd = Utils.findRequiredViewAsType(source, R.id.img_pwd, "field 'imgPwd'", ImageView.class);
    target.editRegRepwd = Utils.findRequiredViewAsType(source, R.id.edit_reg_repwd, "field 'editRegRepwd'", EditText.class);
    target.imgRepwd = Utils.findRequiredViewAsType(source, R.id.img_repwd, "field 'imgRepwd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onBtnRegisterClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_login, "field 'wechatLogin' and method 'onWechatLoginClicked'");
    target.wechatLogin = Utils.castView(view, R.id.wechat_login, "field 'wechatLogin'", RelativeLayout.class);
    view2131231168 = view;
    // The WeChat entry is a RelativeLayout, so a tap anywhere in that row starts the login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatLoginClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws here instead of failing on the view fields below, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editRegUsername = null;
    target.imgAccount = null;
    target.editRegCheckCode = null;
    target.imgCheckCode = null;
    target.btnGetcode = null;
    target.editRegPwd = null;
    target.imgPwd = null;
    target.editRegRepwd = null;
    target.imgRepwd = null;
    target.btnRegister = null;
    target.wechatLogin = null;

    // Removing the listeners ends the views' references to the anonymous listeners, which hold the
    // activity.
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131231168.setOnClickListener(null);
    view2131231168 = null;
  }
}
