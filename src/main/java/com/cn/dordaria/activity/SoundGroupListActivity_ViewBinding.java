/*
 * Connects SoundGroupListActivity's view fields to views found by ID under a root view and routes
 * back-text clicks to onViewClicked. unbind() clears the fields and detaches that listener.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;
import com.cn.dordaria.views.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SoundGroupListActivity_ViewBinding implements Unbinder {
  private SoundGroupListActivity target;

  private View txtBackView;

  public SoundGroupListActivity_ViewBinding(SoundGroupListActivity target) {
    // With no root given, the window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public SoundGroupListActivity_ViewBinding(final SoundGroupListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.txt_back is missing, and the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
    // Kept separately so unbind() can detach the listener after target.txtBack is nulled.
    txtBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so finish() is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearNav = Utils.findRequiredViewAsType(source, R.id.linear_nav, "field 'linearNav'", LinearLayout.class);
    target.listCommonType = Utils.findRequiredViewAsType(source, R.id.list_common_type, "field 'listCommonType'", NoScrollListView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SoundGroupListActivity target = this.target;
    // A second unbind() throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.linearNav = null;
    target.listCommonType = null;
    target.refreshlayout = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
