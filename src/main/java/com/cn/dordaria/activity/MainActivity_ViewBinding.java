/*
 * Wires MainActivity's bottom tab bar. The constructor finds the fragment container and the image,
 * label and layout of each of three tabs (main, store, mine) under the given root view and stores
 * them in the activity's fields. Clicks on each tab layout go to onViewClicked with the clicked
 * view. The three layouts are also kept in this object's view fields so unbind can detach their
 * listeners later; unbind must run after binding, and only once.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MainActivity target;

  private View view2131230945;

  private View view2131230947;

  private View view2131230946;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.imgTabMain = Utils.findRequiredViewAsType(source, R.id.img_tab_main, "field 'imgTabMain'", ImageView.class);
    target.txtTabMain = Utils.findRequiredViewAsType(source, R.id.txt_tab_main, "field 'txtTabMain'", TextView.class);
    // One lookup serves both the field and the click listener, and the description names both, so
    // the error for a missing view says which bindings needed it.
    view = Utils.findRequiredView(source, R.id.linear_tab_main, "field 'linearTabMain' and method 'onViewClicked'");
    target.linearTabMain = Utils.castView(view, R.id.linear_tab_main, "field 'linearTabMain'", LinearLayout.class);
    view2131230945 = view;
    // All three tabs share onViewClicked, which gets the clicked view so it can tell the tabs
    // apart; the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgTabStore = Utils.findRequiredViewAsType(source, R.id.img_tab_store, "field 'imgTabStore'", ImageView.class);
    target.txtTabStore = Utils.findRequiredViewAsType(source, R.id.txt_tab_store, "field 'txtTabStore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_tab_store, "field 'linearTabStore' and method 'onViewClicked'");
    target.linearTabStore = Utils.castView(view, R.id.linear_tab_store, "field 'linearTabStore'", LinearLayout.class);
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgTabMine = Utils.findRequiredViewAsType(source, R.id.img_tab_mine, "field 'imgTabMine'", ImageView.class);
    target.txtTabMine = Utils.findRequiredViewAsType(source, R.id.txt_tab_mine, "field 'txtTabMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_tab_mine, "field 'linearTabMine' and method 'onViewClicked'");
    target.linearTabMine = Utils.castView(view, R.id.linear_tab_mine, "field 'linearTabMine'", LinearLayout.class);
    view2131230946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on the
    // already-null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainer = null;
    target.imgTabMain = null;
    target.txtTabMain = null;
    target.linearTabMain = null;
    target.imgTabStore = null;
    target.txtTabStore = null;
    target.linearTabStore = null;
    target.imgTabMine = null;
    target.txtTabMine = null;
    target.linearTabMine = null;

    // Clearing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131230945.setOnClickListener(null);
    view2131230945 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230946.setOnClickListener(null);
    view2131230946 = null;
  }
}
