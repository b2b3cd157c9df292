// Stand-in for the Banner library (com.youth.banner), written for this project; members as the app calls them.
package com.youth.banner;

/**
 * Banner style and indicator position constants (the library's values).
 */
public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
