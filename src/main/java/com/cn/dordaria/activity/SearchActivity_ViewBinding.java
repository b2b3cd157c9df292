/*
 * Connects SearchActivity's view fields to views found by ID under a root view. It routes clicks
 * on the cancel text to onTxtCancelClicked and clicks on the history-delete icon to
 * onImgHistoryDeleteClicked. unbind() later clears every field and click listener.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;
import com.cn.dordaria.views.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View txtCancelView;

  private View imgHistoryDeleteView;

  /**
   * With no root given, the window's decor view is used, so every ID is looked up across the whole
   * activity layout.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'onTxtCancelClicked'");
    target.txtCancel = Utils.castView(view, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    // Keeps its own reference to the view because unbind() nulls target.txtCancel before it
    // detaches the listener.
    txtCancelView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap cannot run
    // onTxtCancelClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_history_delete, "field 'imgHistoryDelete' and method 'onImgHistoryDeleteClicked'");
    target.imgHistoryDelete = Utils.castView(view, R.id.img_history_delete, "field 'imgHistoryDelete'", ImageView.class);
    // Kept for the same reason as txtCancelView, so unbind() can still reach the view after the
    // activity field is nulled.
    imgHistoryDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgHistoryDeleteClicked();
      }
    });
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'flowHistory'", FlowLayout.class);
    target.listHot = Utils.findRequiredViewAsType(source, R.id.list_hot, "field 'listHot'", ListView.class);
    target.linearSearchNormal = Utils.findRequiredViewAsType(source, R.id.linear_search_normal, "field 'linearSearchNormal'", LinearLayout.class);
    target.listviewSearchResult = Utils.findRequiredViewAsType(source, R.id.listview_search_result, "field 'listviewSearchResult'", ListView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind() a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.txtCancel = null;
    target.imgHistoryDelete = null;
    target.flowHistory = null;
    target.listHot = null;
    target.linearSearchNormal = null;
    target.listviewSearchResult = null;
    target.refreshlayout = null;

    // Detaches the click listeners so the views no longer hold this activity through the anonymous
    // listeners.
    txtCancelView.setOnClickListener(null);
    txtCancelView = null;
    imgHistoryDeleteView.setOnClickListener(null);
    imgHistoryDeleteView = null;
  }
}
