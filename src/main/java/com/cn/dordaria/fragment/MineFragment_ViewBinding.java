/*
 * Finds the 17 views MineFragment declares in the inflated layout, stores each in its field, and
 * gives six of them debounced click listeners that call onViewClicked. Those six are the same
 * views listed in the fragment's @OnClick, and each is also kept in a field here so unbind can
 * detach its listener. unbind nulls all 17 fields and all six listeners, and calling it a second
 * time throws.
 */
package com.cn.dordaria.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The six fields hold the clickable views (clean cache, about us, logout, user info, revoke,
   * login) only so that unbind can reach them.
   */
  private View view7f0800da;

  private View view7f0800d9;

  private View view7f08005b;

  private View view7f080123;

  private View view7f0800df;

  private View view7f080194;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so it holds only the most recent one.
    View view;
    // Views with no click handler are found and cast in one call. A missing id or a view of the
    // wrong type stops binding with an error naming the field.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.imgWechat = Utils.findRequiredViewAsType(source, R.id.img_wechat, "field 'imgWechat'", ImageView.class);
    target.txtEdit = Utils.findRequiredViewAsType(source, R.id.txt_edit, "field 'txtEdit'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'imgGender'", ImageView.class);
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txtTel'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    target.txtLinkWechat = Utils.findRequiredViewAsType(source, R.id.txt_link_wechat, "field 'txtLinkWechat'", TextView.class);
    target.txtCache = Utils.findRequiredViewAsType(source, R.id.txt_cache, "field 'txtCache'", TextView.class);
    // Clickable views are first fetched untyped and kept, then cast for the field, so the same
    // View serves as the field value, the listener owner and the reference unbind clears.
    view = Utils.findRequiredView(source, R.id.linear_clean_cache, "field 'linearCleanCache' and method 'onViewClicked'");
    target.linearCleanCache = Utils.castView(view, R.id.linear_clean_cache, "field 'linearCleanCache'", LinearLayout.class);
    view7f0800da = view;
    // Every listener calls the same onViewClicked, which tells the views apart by id. Debouncing
    // stops a fast double tap from, for example, opening the confirm dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_about_us, "field 'linearAboutUs' and method 'onViewClicked'");
    target.linearAboutUs = Utils.castView(view, R.id.linear_about_us, "field 'linearAboutUs'", LinearLayout.class);
    view7f0800d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    view7f08005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_userinfo, "field 'relativeUserinfo' and method 'onViewClicked'");
    target.relativeUserinfo = Utils.castView(view, R.id.relative_userinfo, "field 'relativeUserinfo'", RelativeLayout.class);
    view7f080123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fragment only shows and hides this block and never handles clicks on it, so it uses the
    // one-step lookup.
    target.linearUserInfo = Utils.findRequiredViewAsType(source, R.id.linear_user_info, "field 'linearUserInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.linear_revoke, "field 'linearRevoke' and method 'onViewClicked'");
    target.linearRevoke = Utils.castView(view, R.id.linear_revoke, "field 'linearRevoke'", LinearLayout.class);
    view7f0800df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtLogin is both a field, whose visibility updateUserInfo switches, and a click source that
    // starts login.
    view = Utils.findRequiredView(source, R.id.txt_login, "field 'txtLogin' and method 'onViewClicked'");
    target.txtLogin = Utils.castView(view, R.id.txt_login, "field 'txtLogin'", TextView.class);
    view7f080194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, fragment code must not touch the views. That includes txtCache,
    // which handler updates after a cache cleanup.
    target.imgHead = null;
    target.txtUsername = null;
    target.imgWechat = null;
    target.txtEdit = null;
    target.txtAddress = null;
    target.imgGender = null;
    target.txtTel = null;
    target.txtEmail = null;
    target.txtLinkWechat = null;
    target.txtCache = null;
    target.linearCleanCache = null;
    target.linearAboutUs = null;
    target.btnLogout = null;
    target.relativeUserinfo = null;
    target.linearUserInfo = null;
    target.linearRevoke = null;
    target.txtLogin = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    view7f0800da.setOnClickListener(null);
    view7f0800da = null;
    view7f0800d9.setOnClickListener(null);
    view7f0800d9 = null;
    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
    view7f080123.setOnClickListener(null);
    view7f080123 = null;
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
    view7f080194.setOnClickListener(null);
    view7f080194 = null;
  }
}
