package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;

/**
 * One line of text per row; WordDetailActivity lists a word's meanings with it.
 */
public class SingleLineTextAdapter extends RowAdapter<String> {

    public SingleLineTextAdapter(Context context) {
        super(context, R.layout.item_text);
    }

    @Override
    void bind(Row row, String bean) {
        row.txtText.setText(bean);
    }
}
