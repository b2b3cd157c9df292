// Stand-in for the DKVideoPlayer library (com.dueeeke.videoplayer), written for this project;
// members as the app calls them. No video is decoded.
package com.dueeeke.videoplayer.controller;

import android.view.View;

/**
 * A part of the player's controls (title, prepare cover, ...), told each play state.
 */
public interface IControlComponent {
    View getView();

    void onPlayStateChanged(int playState);
}
