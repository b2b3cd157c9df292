/*
 * Fills the same cover-and-text row as the group list, this time from ArticleListBean; RowAdapter
 * reuses the row view and calls bind for each position.
 */
package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.ArticleListBean;

/**
 * Rows of a group's articles (cover, title, summary) in ArticleListActivity.
 */
public class ArticleListAdapter extends RowAdapter<ArticleListBean> {

    public ArticleListAdapter(Context context) {
        super(context, R.layout.item_cover_text);
    }

    @Override
    void bind(Row row, ArticleListBean bean) {
        row.txtTitle.setText(bean.getTitle());
        row.txtContent.setText(bean.getComments());
        // The cover comes from imgFile here, not filePath as in the group beans; cover prefixes it
        // with the server image folder.
        cover(row, bean.getImgFile());
    }
}
