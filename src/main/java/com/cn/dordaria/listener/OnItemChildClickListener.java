package com.cn.dordaria.listener;

/**
 * Reports a click on the play area of a list row.
 */
public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
