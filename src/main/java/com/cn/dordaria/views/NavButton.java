/*
 * A vertical, centered button inflated from view_nav_button, showing an image above a text. Its
 * setters take the label string and an image resource id.
 */
package com.cn.dordaria.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.dordaria.R;

/**
 * 类描述:首页分类按钮,图片在上、文字在下
 */

public class NavButton extends LinearLayout {

    private ImageView img_nav;
    private TextView txt_navText;

    public NavButton(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The gravity centers the inflated image and text inside whatever space the parent gives
        // the button.
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_nav_button, this);
        img_nav = findViewById(R.id.img_nav);
        txt_navText = findViewById(R.id.txt_nav_text);
    }

    public void setTxt_navText(String text) {
        txt_navText.setText(text);
    }

    public void setImg_nav(int resId) {
        img_nav.setImageResource(resId);
    }
}
