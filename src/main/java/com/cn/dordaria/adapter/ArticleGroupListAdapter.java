/*
 * Fills RowAdapter's cover-and-text row from ArticleGroupListBean: the base class inflates or
 * reuses the row view, then calls bind with the bean at that position.
 */
package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.ArticleGroupListBean;

/**
 * Rows of article groups (cover, title, description) in ArticleGroupListActivity.
 */
public class ArticleGroupListAdapter extends RowAdapter<ArticleGroupListBean> {

    public ArticleGroupListAdapter(Context context) {
        super(context, R.layout.item_cover_text);
    }

    @Override
    void bind(Row row, ArticleGroupListBean bean) {
        row.txtTitle.setText(bean.getTitle());
        row.txtContent.setText(bean.getComments());
        // filePath is only a file name; cover appends it to the server image folder address before
        // Glide loads it.
        cover(row, bean.getFilePath());
    }
}
