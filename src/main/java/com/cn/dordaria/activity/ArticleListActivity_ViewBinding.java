/*
 * Binds ArticleListActivity's views with ButterKnife. The constructor finds four required views
 * under source and assigns them to the activity's fields, and it routes txt_back clicks through a
 * debouncing listener to onViewClicked. unbind clears those fields and the click listener, and it
 * may run only once.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view7f080187;

  public ArticleListActivity_ViewBinding(ArticleListActivity target) {
    // Looks views up under the window's decor view, so it only works after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleListActivity_ViewBinding(final ArticleListActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field and method description if the layout lacks txt_back.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
    view7f080187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.listCommonType = Utils.findRequiredViewAsType(source, R.id.list_common_type, "field 'listCommonType'", ListView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ArticleListActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.listCommonType = null;
    target.refreshlayout = null;

    view7f080187.setOnClickListener(null);
    view7f080187 = null;
  }
}
