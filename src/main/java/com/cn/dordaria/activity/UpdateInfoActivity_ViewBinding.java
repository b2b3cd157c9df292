/*
 * Binds the views of UpdateInfoActivity's layout to its fields and routes clicks to its handler,
 * using ButterKnife. The constructor looks up each id under a root view, casts it to the field's
 * widget type and stores it on the target. Six clickable views get a listener that calls
 * target.onViewClicked, and each is also kept in a field here. unbind must be called at most once
 * afterwards: it clears the target's fields and detaches those listeners.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class UpdateInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null so that a second call can be detected.
   */
  private UpdateInfoActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener later.
   */
  private View view7f080187;

  private View view7f0800b4;

  private View view7f080192;

  private View view7f080184;

  private View view7f080193;

  private View view7f08005e;

  public UpdateInfoActivity_ViewBinding(UpdateInfoActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateInfoActivity_ViewBinding(final UpdateInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is absent; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
    view7f080187 = view;
    // The debouncing listener ignores repeat clicks in quick succession. All six listeners call
    // the same onViewClicked, so that method must tell the views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", ImageView.class);
    view7f0800b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one step, and no reference is kept
    // here because there is no listener to detach.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_gender, "field 'txtGender' and method 'onViewClicked'");
    target.txtGender = Utils.castView(view, R.id.txt_gender, "field 'txtGender'", TextView.class);
    view7f080192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txtAccount'", EditText.class);
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.txt_tel, "field 'txtTel'", EditText.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_address, "field 'txtAddress' and method 'onViewClicked'");
    target.txtAddress = Utils.castView(view, R.id.txt_address, "field 'txtAddress'", TextView.class);
    view7f080184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_link_wechat, "field 'txtLinkWechat' and method 'onViewClicked'");
    target.txtLinkWechat = Utils.castView(view, R.id.txt_link_wechat, "field 'txtLinkWechat'", TextView.class);
    view7f080193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view7f08005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateInfoActivity target = this.target;
    // Because target is nulled right after this check, a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtGender = null;
    target.txtAccount = null;
    target.txtTel = null;
    target.txtEmail = null;
    target.txtAddress = null;
    target.txtLinkWechat = null;
    target.btnSave = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    view7f080187.setOnClickListener(null);
    view7f080187 = null;
    view7f0800b4.setOnClickListener(null);
    view7f0800b4 = null;
    view7f080192.setOnClickListener(null);
    view7f080192 = null;
    view7f080184.setOnClickListener(null);
    view7f080184 = null;
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
    view7f08005e.setOnClickListener(null);
    view7f08005e = null;
  }
}
