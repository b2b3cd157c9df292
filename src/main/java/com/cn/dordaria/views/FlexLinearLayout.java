/*
 * Adds nothing to FlowLayout: its XML constructor passes straight through, so it inherits all
 * wrapping and measuring.
 */
package com.cn.dordaria.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 类描述:首页分类按钮容器,按钮排满一行后自动换行(行排布同FlowLayout)
 */

public class FlexLinearLayout extends FlowLayout {

    public FlexLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
