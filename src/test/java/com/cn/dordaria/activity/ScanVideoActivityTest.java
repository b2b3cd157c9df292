/*
 * Tests ScanVideoActivity with a file id passed in the "url" extra. For 1008 the fixture returns a
 * media address and a title, and the video view is put into the container and plays. For 1001 the
 * fixture's error message is toasted and the player stays out of the container.
 */
package com.cn.dordaria.activity;

import android.content.Intent;
import android.widget.TextView;

import com.cn.dordaria.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A scanned video: its address from the server plays; a server error is shown.
 */
public class ScanVideoActivityTest extends BackendTest {

    /**
     * The "url" extra carries a file id, not an address. The title extra is empty, so any title
     * shown must come from the server's answer.
     */
    private static ScanVideoActivity scan(String fileId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanVideoActivity.class)
                .putExtra("url", fileId).putExtra("title", "");
        return Robolectric.buildActivity(ScanVideoActivity.class, intent).setup().get();
    }

    @Test
    public void scannedVideoPlays() {
        ScanVideoActivity a = scan("1008");
        waitFor(() -> a.mVideoView.isPlaying());
        assertSame(a.mVideoView, a.playerContainer.getChildAt(0));
        assertEquals("http://127.0.0.1/media/file_1008.mp4", a.mVideoView.getUrl());
        assertEquals("机场值机", ((TextView) a.mTitleView.getChildAt(0)).getText().toString());
    }

    @Test
    public void serverErrorIsShown() {
        ScanVideoActivity a = scan("1001");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(a.playerContainer.getChildAt(0) != a.mVideoView && !a.mVideoView.isPlaying());
    }
}
