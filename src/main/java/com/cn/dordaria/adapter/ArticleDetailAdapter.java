/*
 * Fills each item_two_text row with one paragraph: bind sets the row's two text views from a
 * DataBean's content and comments. The layout id is passed to RowAdapter in the constructor.
 */
package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.ArticleListBean;

/**
 * An article's paragraphs (text and translation) in ArticleDetailActivity.
 */
public class ArticleDetailAdapter extends RowAdapter<ArticleListBean.DataBean> {

    public ArticleDetailAdapter(Context context) {
        super(context, R.layout.item_two_text);
    }

    @Override
    void bind(Row row, ArticleListBean.DataBean bean) {
        row.txtContent.setText(bean.getContent());
        row.txtComments.setText(bean.getComments());
    }
}
