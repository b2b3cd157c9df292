// Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper), written for this project;
// members as the app calls them.
package com.jude.swipbackhelper;

/**
 * An activity's swipe-back settings. The stand-in has no gesture, so the setters are accepted
 * and ignored.
 */
public class SwipeBackPage {

    public SwipeBackPage setSwipeBackEnable(boolean enable) {
        return this;
    }

    public SwipeBackPage setSwipeEdge(int swipeEdge) {
        return this;
    }

    public SwipeBackPage setSwipeEdgePercent(float swipeEdgePercent) {
        return this;
    }

    public SwipeBackPage setSwipeSensitivity(float sensitivity) {
        return this;
    }

    public SwipeBackPage setScrimColor(int color) {
        return this;
    }

    public SwipeBackPage setClosePercent(float percent) {
        return this;
    }

    public SwipeBackPage setSwipeRelateEnable(boolean enable) {
        return this;
    }

    public SwipeBackPage setSwipeRelateOffset(int offset) {
        return this;
    }

    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) {
        return this;
    }

    public SwipeBackPage addListener(SwipeListener listener) {
        return this;
    }
}
