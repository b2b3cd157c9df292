// Stand-in for the DKVideoPlayer controller library (com.dueeeke.videocontroller), written for this
// project; members as the app calls them.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * The swipe overlay (volume, brightness, seek); the stand-in takes no gestures, so it is empty.
 */
public class GestureView extends FrameLayout implements IControlComponent {

    public GestureView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }
}
