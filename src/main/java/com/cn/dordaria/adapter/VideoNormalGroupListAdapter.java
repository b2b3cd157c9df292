/*
 * Binds NormalVideoBean into the cover-and-text row; only title, comments and filePath are shown,
 * and the paging and order fields play no part here.
 */
package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.NormalVideoBean;

/**
 * Rows of video groups (cover, title, description) in VideoListActivity's group tabs.
 */
public class VideoNormalGroupListAdapter extends RowAdapter<NormalVideoBean> {

    public VideoNormalGroupListAdapter(Context context) {
        super(context, R.layout.item_cover_text);
    }

    @Override
    void bind(Row row, NormalVideoBean bean) {
        row.txtTitle.setText(bean.getTitle());
        row.txtContent.setText(bean.getComments());
        // cover loads filePath from the server image folder.
        cover(row, bean.getFilePath());
    }
}
