package com.cn.dordaria.listener;

import android.view.View;

/**
 * Tells a host (MainActivity) that a view of a fragment was clicked.
 */
public interface OnCustomClickListener {
    void OnClick(View v);
}
