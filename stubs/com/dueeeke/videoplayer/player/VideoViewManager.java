// Stand-in for the DKVideoPlayer library (com.dueeeke.videoplayer), written for this project;
// members as the app calls them. No video is decoded.
package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton keeping VideoViews by tag, so other screens can reach them. Adding under a tag
 * releases the view the tag held before.
 */
public class VideoViewManager {

    private static VideoViewManager sInstance;
    private final Map<String, VideoView<?>> mVideoViews = new HashMap<>();

    public static VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public void add(VideoView<?> videoView, String tag) {
        releaseByTag(tag);
        mVideoViews.put(tag, videoView);
    }

    public VideoView<?> get(String tag) {
        return mVideoViews.get(tag);
    }

    public void releaseByTag(String tag) {
        VideoView<?> old = mVideoViews.remove(tag);
        if (old != null) {
            old.release();
        }
    }
}
