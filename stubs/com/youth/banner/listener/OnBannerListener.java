// Stand-in for the Banner library (com.youth.banner), written for this project; members as the app calls them.
package com.youth.banner.listener;

/**
 * Told which image the user tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
