package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.SearchResultBean;

/**
 * Rows of SearchActivity's results: cover, title and the kind of lesson (themeType 1-4).
 */
public class SearchResultAdapter extends RowAdapter<SearchResultBean> {

    public SearchResultAdapter(Context context) {
        super(context, R.layout.item_cover_text);
    }

    @Override
    void bind(Row row, SearchResultBean bean) {
        row.txtTitle.setText(bean.getTitle());
        row.txtContent.setText(typeName(bean.getThemeType()));
        cover(row, bean.getFilePath());
    }

    /** Kind of lesson for a themeType: 1 音频, 2 视频, 3 单词, 4 文章. */
    private String typeName(String themeType) {
        if ("1".equals(themeType)) {
            return "音频";
        } else if ("2".equals(themeType)) {
            return "视频";
        } else if ("3".equals(themeType)) {
            return "单词";
        } else if ("4".equals(themeType)) {
            return "文章";
        }
        return "";
    }
}
