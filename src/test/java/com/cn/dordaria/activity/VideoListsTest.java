/*
 * Robolectric tests of the video rows of VideoListActivity and VideoPlayListActivity, run against
 * BackendTest's server. The shared helpers take the screen's RecyclerView, its refresh layout and
 * its one VideoView. playAndShare checks that the VideoView moves from one row's player container
 * to another and that a WeChat share carries the row's link. refreshAndScroll scrolls while a
 * refresh is pending. returnAfterRefresh checks that leaving the screen and coming back after a
 * refresh that dropped the played row starts no playback.
 */
package com.cn.dordaria.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.views.ShareTypeDialog;
import com.cn.dordaria.views.ShareTypeDialogTest;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video rows of VideoListActivity ("推荐") and VideoPlayListActivity: play in the row, share,
 * refresh.
 */
public class VideoListsTest extends BackendTest {

    private static ViewGroup container(RecyclerView rv, int row) {
        // findViewByPosition gives null for a row that is not laid out. That is why
        // returnAfterRefresh scrolls and lets the looper run before it taps row 10.
        return rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.player_container);
    }

    /** Rows 0 and 1 play in turn (the first is released); sharing row 1 sends its link. */
    private static void playAndShare(RecyclerView rv, VideoView<?> video, String link) {
        container(rv, 0).performClick();
        assertSame(video, container(rv, 0).getChildAt(0));
        assertTrue(video.isPlaying() && video.getUrl().endsWith("file_1008.mp4"));
        container(rv, 1).performClick();
        // After row 1 is tapped, row 0 no longer holds the VideoView and shows its prepare_view
        // again.
        assertNotSame(video, container(rv, 0).getChildAt(0));
        assertEquals(View.VISIBLE, container(rv, 0).findViewById(R.id.prepare_view).getVisibility());
        assertSame(video, container(rv, 1).getChildAt(0));
        assertTrue(video.isPlaying() && video.getUrl().endsWith("file_1009.mp4"));

        // The list from ShareTypeDialogTest.recordSent collects what is sent. Its first entry is a
        // SendMessageToWX.Req, and the video URL of its media object is compared with link.
        List<Object> sent = ShareTypeDialogTest.recordSent();
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.txt_share).performClick();
        ShareTypeDialog dialog = (ShareTypeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_wechat).performClick();
        assertEquals(link, ((WXVideoObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).videoUrl);
    }

    /** A refresh, and a scroll to row 2 (not laid out yet) before the answer comes; then its rows. */
    private static void refreshAndScroll(SmartRefreshLayout layout, RecyclerView rv, String rows) {
        // autoRefresh returns true only when a refresh actually started. The scroll of 1000 px
        // then happens before the answer arrives.
        assertTrue(layout.autoRefresh());
        rv.scrollBy(0, 1000);
        waitFor(() -> GroupListsTest.texts(rv).equals(rows));
    }

    /**
     * Page 2's row 10 plays, a refresh leaves 10 rows, the screen is left and shown again: nothing
     * plays (the group has 11 videos, the recommended list too).
     */
    private static void returnAfterRefresh(ActivityController<?> screen, SmartRefreshLayout layout, RecyclerView rv, VideoView<?> video) {
        // The first page gives 10 rows, and one load-more brings the 11th. The refresh afterwards
        // goes back to 10, which drops row 10, the row that was playing.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertTrue(layout.autoLoadMore());
        waitFor(() -> rv.getAdapter().getItemCount() == 11 && !layout.isLoading());
        rv.scrollToPosition(10);
        // Twenty milliseconds of looper time let the scroll lay out row 10 before its container is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        container(rv, 10).performClick();
        assertTrue(layout.autoRefresh());
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // pause then resume stands for leaving the screen and returning to it.
        screen.pause().resume();
        assertFalse(video.isPlaying());
    }

    @Test
    public void returningAfterARefreshThatDroppedThePlayedRowPlaysNothing() {
        // The server's data is shared, so eight copies of the eighth file entry are appended and
        // then removed in finally, leaving later tests the original list.
        JsonArray files = server.data().getAsJsonArray("files");
        for (int i = 0; i < 8; i++) {
            files.add(files.get(7));
        }
        try {
            ActivityController<VideoListActivity> list = Robolectric.buildActivity(VideoListActivity.class).setup();
            returnAfterRefresh(list, list.get().refreshlayoutRecommend, list.get().mRecyclerView, list.get().mVideoView);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayListActivity.class).putExtra("groupID", 4);
            ActivityController<VideoPlayListActivity> group = Robolectric.buildActivity(VideoPlayListActivity.class, intent).setup();
            returnAfterRefresh(group, group.get().refreshlayout, group.get().mRecyclerView, group.get().mVideoView);
        } finally {
            for (int i = 0; i < 8; i++) {
                files.remove(files.size() - 1);
            }
        }
    }

    @Test
    public void recommendedVideosPlayAndShare() {
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> GroupListsTest.texts(a.mRecyclerView).equals("机场值机,酒店入住,开会用语,"));
        playAndShare(a.mRecyclerView, a.mVideoView, "https://www.video-app.example/share/app//2/1009");
        refreshAndScroll(a.refreshlayoutRecommend, a.mRecyclerView, "机场值机,酒店入住,开会用语,");
    }

    @Test
    public void groupVideosPlayAndShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayListActivity.class)
                .putExtra("groupID", 4).putExtra("title", "旅行英语口语");
        VideoPlayListActivity a = Robolectric.buildActivity(VideoPlayListActivity.class, intent).setup().get();
        waitFor(() -> GroupListsTest.texts(a.mRecyclerView).equals("机场值机,酒店入住,餐厅点餐,"));
        playAndShare(a.mRecyclerView, a.mVideoView, "https://www.videoapp.example/share/app//2/1009");
        refreshAndScroll(a.refreshlayout, a.mRecyclerView, "机场值机,酒店入住,餐厅点餐,");
    }
}
