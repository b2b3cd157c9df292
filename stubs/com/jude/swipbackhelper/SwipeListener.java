// Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper), written for this project;
// members as the app calls them.
package com.jude.swipbackhelper;

/**
 * Told about a swipe-back gesture (the stand-in has no gesture, so it is never called).
 */
public interface SwipeListener {
    void onScroll(float percent, int px);

    void onEdgeTouch();

    void onScrollToClose();
}
