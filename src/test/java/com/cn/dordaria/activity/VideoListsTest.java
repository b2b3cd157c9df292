package com.cn.dordaria.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.views.ShareTypeDialog;
import com.cn.dordaria.views.ShareTypeDialogTest;
import com.dueeeke.videoplayer.player.VideoView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The video rows of VideoListActivity ("推荐") and VideoPlayListActivity: play in the row, share.
 */
public class VideoListsTest extends BackendTest {

    private static ViewGroup container(RecyclerView rv, int row) {
        return rv.getLayoutManager().findViewByPosition(row).findViewById(R.id.player_container);
    }

    /** Rows 0 and 1 play in turn (the first is released); sharing row 1 sends its link. */
    private static void playAndShare(RecyclerView rv, VideoView<?> video, String link) {
        container(rv, 0).performClick();
        assertSame(video, container(rv, 0).getChildAt(0));
        assertTrue(video.isPlaying() && video.getUrl().endsWith("file_1008.mp4"));
        container(rv, 1).performClick();
        assertNotSame(video, container(rv, 0).getChildAt(0));
        assertEquals(View.VISIBLE, container(rv, 0).findViewById(R.id.prepare_view).getVisibility());
        assertSame(video, container(rv, 1).getChildAt(0));
        assertTrue(video.isPlaying() && video.getUrl().endsWith("file_1009.mp4"));

        List<Object> sent = ShareTypeDialogTest.recordSent();
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.txt_share).performClick();
        ShareTypeDialog dialog = (ShareTypeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_wechat).performClick();
        assertEquals(link, ((WXVideoObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).videoUrl);
    }

    @Test
    public void recommendedVideosPlayAndShare() {
        VideoListActivity a = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        waitFor(() -> GroupListsTest.texts(a.mRecyclerView).equals("机场值机,酒店入住,开会用语,"));
        playAndShare(a.mRecyclerView, a.mVideoView, "https://www.video-app.example/share/app//2/1009");
    }

    @Test
    public void groupVideosPlayAndShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayListActivity.class)
                .putExtra("groupID", 4).putExtra("title", "旅行英语口语");
        VideoPlayListActivity a = Robolectric.buildActivity(VideoPlayListActivity.class, intent).setup().get();
        waitFor(() -> GroupListsTest.texts(a.mRecyclerView).equals("机场值机,酒店入住,餐厅点餐,"));
        playAndShare(a.mRecyclerView, a.mVideoView, "https://www.videoapp.example/share/app//2/1009");
    }
}
