/*
 * Shows each HotSearch's searchText in the single-text row; RowAdapter does the rest of the list
 * handling.
 */
package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.HotSearch;

/**
 * Rows of SearchActivity's hot search terms.
 */
public class HotSearchAdapter extends RowAdapter<HotSearch> {

    public HotSearchAdapter(Context context) {
        super(context, R.layout.item_text);
    }

    @Override
    void bind(Row row, HotSearch bean) {
        row.txtText.setText(bean.getSearchText());
    }
}
