/*
 * Two-line rows built from a word's example beans. item_two_text provides txtContent and
 * txtComments, the only Row views bind touches, so imgCover and txtTitle may stay null.
 */
package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.WordListBean;

/**
 * A word's example sentences (sentence and translation) in WordDetailActivity.
 */
public class WordExampleAdapter extends RowAdapter<WordListBean.ExampleBean> {

    public WordExampleAdapter(Context context) {
        super(context, R.layout.item_two_text);
    }

    @Override
    void bind(Row row, WordListBean.ExampleBean bean) {
        row.txtContent.setText(bean.getContent());
        row.txtComments.setText(bean.getComments());
    }
}
