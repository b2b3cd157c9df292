// Stand-in for the DKVideoPlayer controller library (com.dueeeke.videocontroller), written for this
// project; members as the app calls them.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;

/**
 * What the player shows when playing fails; the stand-in never fails, so it is empty.
 */
public class ErrorView extends FrameLayout implements IControlComponent {

    public ErrorView(Context context) {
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
