// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), written for this project;
// members as the app calls them.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as its listeners see it: they end a refresh or a load-more through it.
 */
public interface RefreshLayout {

    /** Ends the running refresh after {@code delayed} ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the running load-more after {@code delayed} ms. */
    RefreshLayout finishLoadMore(int delayed);
}
