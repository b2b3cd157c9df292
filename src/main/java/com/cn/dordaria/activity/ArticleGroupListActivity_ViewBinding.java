/*
 * Connects ArticleGroupListActivity's back button, tab row, list and refresh layout fields to the
 * views with matching ids, and sends clicks on the back view to onViewClicked; unbind clears them
 * again.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleGroupListActivity_ViewBinding implements Unbinder {
  private ArticleGroupListActivity target;

  private View txtBackView;

  /**
   * Binds against the window's decor view, so ids are found anywhere in the activity layout.
   */
  public ArticleGroupListActivity_ViewBinding(ArticleGroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleGroupListActivity_ViewBinding(final ArticleGroupListActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing required id makes the lookup throw IllegalStateException, with the field named in
    // its message.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linearNav = Utils.findRequiredViewAsType(source, R.id.linear_nav, "field 'linearNav'", LinearLayout.class);
    target.listCommonType = Utils.findRequiredViewAsType(source, R.id.list_common_type, "field 'listCommonType'", ListView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArticleGroupListActivity target = this.target;
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.linearNav = null;
    target.listCommonType = null;
    target.refreshlayout = null;

    // Removing the listener stops a late click from reaching the activity after unbind.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
