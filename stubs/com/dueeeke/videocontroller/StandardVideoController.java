// Stand-in for the DKVideoPlayer controller library (com.dueeeke.videocontroller), written for this
// project; members as the app calls them.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The controls laid over a VideoView. It holds control components and tells them each play state.
 * A private component stays where it is in the layout (e.g. a row's PrepareView) and is dropped
 * when the player goes idle; the others are shown inside the controller. Orientation is not
 * followed (no sensor here).
 */
public class StandardVideoController extends FrameLayout {

    private final Map<IControlComponent, Boolean> mComponents = new LinkedHashMap<>();

    public StandardVideoController(Context context) {
        super(context);
    }

    public void addControlComponent(IControlComponent component) {
        addControlComponent(component, false);
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mComponents.put(component, isPrivate);
        if (!isPrivate) {
            addView(component.getView(), 0);
        }
    }

    public void setEnableOrientation(boolean enableOrientation) {
    }

    /** Called by the VideoView on each play state change. */
    public void setPlayState(int playState) {
        Iterator<Map.Entry<IControlComponent, Boolean>> it = mComponents.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<IControlComponent, Boolean> entry = it.next();
            entry.getKey().onPlayStateChanged(playState);
            if (playState == VideoView.STATE_IDLE && entry.getValue()) {
                it.remove();
            }
        }
    }
}
