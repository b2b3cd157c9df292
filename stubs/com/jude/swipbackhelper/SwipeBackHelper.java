// Stand-in for the SwipeBackHelper library (com.jude.swipbackhelper), written for this project;
// members as the app calls them.
package com.jude.swipbackhelper;

import android.app.Activity;

/**
 * Swipe-to-close for activities. There is no swipe gesture here: the lifecycle calls do nothing
 * and the page only takes its settings.
 */
public class SwipeBackHelper {

    public static void onCreate(Activity activity) {
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        return new SwipeBackPage();
    }
}
