package com.cn.dordaria.listener;

/**
 * Reports a click on the share part of a list row.
 */
public interface OnItemViewClickListener {
    void onItemViewClick(int position);
}
