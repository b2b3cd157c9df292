// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), written for this project;
// members as the app calls them.
package com.scwang.smartrefresh.layout.listener;

/**
 * Both refresh and load-more in one listener.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
