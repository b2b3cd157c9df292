/*
 * Connects ArticleDetailActivity's view fields to the views with matching ids under a root view,
 * and routes clicks on the back view to onViewClicked. unbind reverses both, so the activity no
 * longer holds those views.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  private ArticleDetailActivity target;

  private View txtBackView;

  /**
   * Uses the window's decor view as the root, so each id is looked up across the whole activity
   * layout.
   */
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field when the id is absent, so a
    // layout missing any of these views fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
    txtBackView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // released on the main looper, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.txtArticleTitle = Utils.findRequiredViewAsType(source, R.id.txt_article_title, "field 'txtArticleTitle'", TextView.class);
    target.txtArticleComment = Utils.findRequiredViewAsType(source, R.id.txt_article_comment, "field 'txtArticleComment'", TextView.class);
    target.listviewArticleDetail = Utils.findRequiredViewAsType(source, R.id.listview_article_detail, "field 'listviewArticleDetail'", ListView.class);
  }

  @Override
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.imgCover = null;
    target.txtArticleTitle = null;
    target.txtArticleComment = null;
    target.listviewArticleDetail = null;

    // The listener is removed as well, since it holds target and would otherwise keep calling
    // onViewClicked.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}
