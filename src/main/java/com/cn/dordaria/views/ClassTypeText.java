/*
 * A centered 15sp tab label whose selected flag switches its text color, and its weight between
 * bold and normal. It starts unselected.
 */
package com.cn.dordaria.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.utils.ScreenUtils;

/**
 * 类描述:分类导航标签,选中时深色加粗,未选中时灰色
 */

public class ClassTypeText extends TextView {

    private boolean selected;

    public ClassTypeText(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = ScreenUtils.dp2px(context, 10);
        // The vertical padding is half the horizontal padding of 10 dp.
        setPadding(padding, padding / 2, padding, padding / 2);
        setSelect(false);
    }

    public void setTxt_type(String type) {
        setText(type);
    }

    public String getTxt_type() {
        return getText().toString();
    }

    public void setSelect(boolean select) {
        // The flag is kept in its own field so getSelected can report it. Color and typeface are
        // set in the same call, so the state and the look change together.
        selected = select;
        setTextColor(getResources().getColor(select ? R.color.txt_class : R.color.txt_uncheck));
        setTypeface(null, select ? Typeface.BOLD : Typeface.NORMAL);
    }

    public boolean getSelected() {
        return selected;
    }
}
