/*
 * Binds SoundGroupListBean into RowAdapter's cover-and-text row: title and comments go into the
 * two text views, and filePath is the cover's file name in the server image folder.
 */
package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.SoundGroupListBean;

/**
 * Rows of sound groups (cover, title, description) in SoundGroupListActivity.
 */
public class SoundGroupListAdapter extends RowAdapter<SoundGroupListBean> {

    public SoundGroupListAdapter(Context context) {
        super(context, R.layout.item_cover_text);
    }

    @Override
    void bind(Row row, SoundGroupListBean bean) {
        row.txtTitle.setText(bean.getTitle());
        row.txtContent.setText(bean.getComments());
        cover(row, bean.getFilePath());
    }
}
