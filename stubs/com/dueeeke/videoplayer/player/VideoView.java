// Stand-in for the DKVideoPlayer library (com.dueeeke.videoplayer), written for this project;
// members as the app calls them. No video is decoded.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

/**
 * The player view. It keeps its url, its controller (shown over it) and a play state:
 * start() plays (from idle, with a url, or from pause), pause() and resume() switch between
 * playing and paused, release() goes back to idle. Each change is told to the controller and then
 * to the state listener. There is no fullscreen mode. P (the player type) is unused.
 */
public class VideoView<P> extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private String mUrl;
    private StandardVideoController mController;
    private OnStateChangeListener mListener;
    private int mPlayState = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setVideoController(StandardVideoController controller) {
        removeView(mController);
        mController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScreenScaleType(int screenScaleType) {
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    public void start() {
        if ((mPlayState == STATE_IDLE && !TextUtils.isEmpty(mUrl)) || mPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mPlayState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return mPlayState == STATE_PLAYING;
    }

    public boolean isFullScreen() {
        return false;
    }

    public void stopFullScreen() {
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        if (mController != null) {
            mController.setPlayState(playState);
        }
        if (mListener != null) {
            mListener.onPlayStateChanged(playState);
        }
    }

    /** Told the play state (one of the STATE_ constants) each time it changes. */
    public interface OnStateChangeListener {
        void onPlayStateChanged(int playState);
    }

    /** An OnStateChangeListener that ignores the changes; override what you need. */
    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
