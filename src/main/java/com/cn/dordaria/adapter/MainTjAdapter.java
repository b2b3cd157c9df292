package com.cn.dordaria.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;

import java.util.HashMap;

/**
 * Rows of the home page's 今日推荐 list: maps with "title", "content" and "image_url" (a full URL).
 */
public class MainTjAdapter extends RowAdapter<HashMap<String, Object>> {

    public MainTjAdapter(Context context) {
        super(context, R.layout.item_cover_text);
    }

    @Override
    void bind(Row row, HashMap<String, Object> item) {
        row.txtTitle.setText(String.valueOf(item.get("title")));
        row.txtContent.setText(String.valueOf(item.get("content")));
        Glide.with(context).load(String.valueOf(item.get("image_url"))).into(row.imgCover);
    }
}
