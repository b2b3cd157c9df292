/*
 * A horizontal row inflated from view_word_attr that fills a name text and a word text, so the
 * pair reads as the name, a colon, then the word.
 */
package com.cn.dordaria.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.utils.ScreenUtils;

/**
 * 类描述:单词词形,显示为"名称: 单词"
 */

public class CustomWordAttr extends LinearLayout {

    private TextView txtName;
    private TextView txtWord;

    public CustomWordAttr(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = ScreenUtils.dp2px(context, 6);
        // There is no left or top padding. The right padding is 12 dp and the bottom padding 6 dp,
        // spacing this row from whatever sits to its right or below it.
        setPadding(0, 0, padding * 2, padding);
        LayoutInflater.from(context).inflate(R.layout.view_word_attr, this);
        txtName = findViewById(R.id.txt_attr_name);
        txtWord = findViewById(R.id.txt_attr_word);
    }

    public void setText(String name, String word) {
        // The ": " is appended here, so callers pass the bare name. For example, ("past", "went")
        // shows "past: " followed by "went".
        txtName.setText(name + ": ");
        txtWord.setText(word);
    }
}
