/*
 * A ListView measured with an AT_MOST height large enough for every row, so it takes its full
 * content height and an enclosing ScrollView does the scrolling.
 */
package com.cn.dordaria.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 类描述:不滚动的ListView,按全部内容高度测量,用于ScrollView中
 */

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by 2 because a MeasureSpec keeps its mode in the top two bits, and a
        // larger size would spill into them.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
