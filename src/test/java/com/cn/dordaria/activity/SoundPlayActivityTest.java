/*
 * Tests SoundPlayActivity and its related screens playing group 1's tracks through MusicService's
 * IjkMediaPlayer. Before each test, setUp registers fake durations for tracks 1001 to 1003 and a
 * service binder for bindService, so screens built in that test connect to that service. The tests
 * cover track order and automatic advance, pause and resume, the speed cycle, 5-second skips with
 * clamping, and the close timer that queues a CloseMusicWorker through WorkManager. They also
 * check the screen-off broadcast, which opens LockScreenActivity only while playing.
 */
package com.cn.dordaria.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.services.MusicService;
import com.cn.dordaria.utils.CloseMusicWorker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoundPlayActivityTest extends BackendTest {

    /**
     * The titles of tracks 1001, 1002 and 1003, in the order the group plays them.
     */
    private static final String T1 = "第一章 猪妈妈";
    private static final String T2 = "第二章 草房子";
    private static final String T3 = "第三章 砖房子";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Group 1's tracks (1001-1003) are 60 s, the second one 1.5 s; the bound service is registered. */
    @Before
    public void setUp() {
        for (int id = 1001; id <= 1003; id++) {
            // Track 1002 gets 1500 ms, so the automatic advance in the first test happens quickly.
            media(id, id == 1002 ? 1500 : 60000);
        }
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.onBind(null));
    }

    private static void media(int fileId, int ms) {
        // Registers the duration under the address the player is given for a file id. A later call
        // for the same id replaces it, as media(1001, 8000) and media(1002, 60000) rely on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/media/file_" + fileId + ".mp3"),
                new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    /** The home and search way in: group id and cover; waits until the first track plays. */
    private SoundPlayActivity open() {
        Intent intent = new Intent(app, SoundPlayActivity.class).putExtra("groupID", 1).putExtra("imgUrl", "cover.jpg");
        SoundPlayActivity activity = Robolectric.buildActivity(SoundPlayActivity.class, intent).setup().get();
        // Each test starts with track 1 already playing.
        waitFor(() -> player().isPlaying());
        return activity;
    }

    private static IjkMediaPlayer player() {
        // The player is held by MusicService, so the same object is seen from every screen in a
        // test.
        return MusicService.getPlayer();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static int icon(ImageView v) {
        // The drawable's shadow reports the resource id it was created from, so the play and pause
        // mipmaps can be compared.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void groupPlaysItsTracksInOrderWithNextAndPrev() {
        // Enters from the group list: the intent its first row starts is reused, so
        // SoundPlayActivity gets exactly the extras that screen sends.
        SoundGroupListActivity groups = Robolectric.buildActivity(SoundGroupListActivity.class).setup().get();
        waitFor(() -> groups.listCommonType.getAdapter().getCount() > 0);
        groups.listCommonType.performItemClick(null, 0, 0);
        Intent intent = shadowOf(groups).getNextStartedActivity();
        SoundPlayActivity activity = Robolectric.buildActivity(SoundPlayActivity.class, intent).setup().get();
        waitFor(() -> player().isPlaying());
        assertEquals("三只小猪", text(activity.txt_title));
        assertEquals(T1, text(activity.txtSoundTitle));
        assertEquals("三只小猪", text(activity.txtSoundGroupTitle));
        assertEquals("三只小猪离开家", text(activity.txtDesc));
        assertEquals("1:00", text(activity.totalTime));
        assertEquals(R.mipmap.img_btn_pause, icon(activity.imgBtnPlay));

        click(activity.imgBtnNext);
        assertEquals(T2, text(activity.txtSoundTitle));
        assertEquals("老大盖了草房子", text(activity.txtDesc));
        // The 1.5 s track ends and the next one plays by itself.
        waitFor(() -> T3.equals(text(activity.txtSoundTitle)) && player().isPlaying());
        click(activity.imgBtnNext);
        // On the last track, next must only show the toast and keep T3.
        assertEquals("已经是最后一条", ShadowToast.getTextOfLatestToast());
        assertEquals(T3, text(activity.txtSoundTitle));
        click(activity.imgBtnPrev);
        assertEquals(T2, text(activity.txtSoundTitle));
        // The track list: shown, a track picked, hidden again.
        click(activity.imgSoundList);
        assertEquals(View.VISIBLE, activity.linearList.getVisibility());
        activity.listSoundUrl.performItemClick(null, 0, 0);
        assertEquals(View.GONE, activity.linearList.getVisibility());
        assertEquals(T1, text(activity.txtSoundTitle));
        // A duration of 60000 tells track 1 apart from track 2's 1500 ms.
        waitFor(() -> player().isPlaying() && player().getDuration() == 60000);
    }

    @Test
    public void playButtonPausesAndResumes() {
        SoundPlayActivity activity = open();
        // Waits past 300 ms so that resume can be checked not to go back before the paused
        // position.
        waitFor(() -> player().getCurrentPosition() > 300);
        click(activity.imgBtnPlay);
        assertFalse(player().isPlaying());
        assertEquals(R.mipmap.img_btn_play, icon(activity.imgBtnPlay));
        long at = player().getCurrentPosition();

        click(activity.imgBtnPlay);
        assertTrue(player().isPlaying());
        assertEquals(R.mipmap.img_btn_pause, icon(activity.imgBtnPlay));
        assertTrue(player().getCurrentPosition() >= at);
        assertEquals(T1, text(activity.txtSoundTitle));
    }

    @Test
    public void speedLabelCyclesAndSetsPlayerSpeed() {
        SoundPlayActivity activity = open();
        assertEquals("1.0x", text(activity.txtFast));
        String[] labels = {"1.5x", "2.0x", "0.5x", "1.0x"};
        float[] speeds = {1.5f, 2.0f, 0.5f, 1.0f};
        for (int i = 0; i < labels.length; i++) {
            click(activity.txtFast);
            assertEquals(labels[i], text(activity.txtFast));
            assertEquals(speeds[i], player().getSpeed(), 0f);
        }
    }

    @Test
    public void fiveSecondStepsClampAtStartAndEnd() {
        // Track 1 is shortened to 8000 ms for this test, so two forward steps reach the end.
        media(1001, 8000);
        SoundPlayActivity activity = open();
        // Paused, the position stays still between steps.
        click(activity.imgBtnPlay);
        // From progress p, the first step gives p + 5000, and the second would give p + 10000 ≥
        // 8000, so it clamps to 8000. Going back then gives 8000 − 5000 = 3000, then 3000 − 5000
        // clamps to 0.
        int[] forward = {activity.seekBar.getProgress() + 5000, 8000};
        for (int ms : forward) {
            click(activity.imgBtnSpeed);
            assertEquals(ms, activity.seekBar.getProgress());
            assertEquals(ms, player().getCurrentPosition());
        }
        int[] back = {3000, 0};
        for (int ms : back) {
            click(activity.imgBtnReverse);
            assertEquals(ms, activity.seekBar.getProgress());
            assertEquals(ms, player().getCurrentPosition());
        }
        assertEquals("0:00", text(activity.currTime));
    }

    @Test
    public void closeTimerWorkerStopsPlayback() {
        SoundPlayActivity activity = open();
        activity.findViewById(R.id.delay_close_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("currentSelectIndex", -1));
        ClsoeMusicTimeActivity timer = Robolectric.buildActivity(ClsoeMusicTimeActivity.class, intent).setup().get();
        ListView rows = timer.findViewById(R.id.list_time);
        // Row 1 is picked. The result is passed back by hand with receiveResult, since the two
        // separately built activities are not linked.
        rows.performItemClick(null, 1, 1);
        timer.onBackPressed();
        shadowOf(activity).receiveResult(intent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.delay_close_btn).performClick();
        // On reopening, the picker must receive the remembered index 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("currentSelectIndex", -1));

        // The 10 minutes pass: the work is started as the system's job scheduler would start it.
        waitFor(() -> pendingWork() != null);
        assertTrue(player().isPlaying());
        // Starting the work by its id runs CloseMusicWorker at once; after it runs, playback must
        // stop and the icon must show play.
        WorkManagerImpl.getInstance(app).startWork(pendingWork().getId().toString());
        waitFor(() -> !player().isPlaying() && icon(activity.imgBtnPlay) == R.mipmap.img_btn_play);
    }

    @Test
    public void closeTimerOffCancelsTheQueuedTime() {
        // Built without an intent, the timer screen is used only for its effect on the queue.
        ClsoeMusicTimeActivity timer = Robolectric.buildActivity(ClsoeMusicTimeActivity.class).setup().get();
        ListView rows = timer.findViewById(R.id.list_time);
        rows.performItemClick(null, 1, 1);
        waitFor(() -> pendingWork() != null);
        // Row 0 turns the timer off, and no work may remain queued.
        rows.performItemClick(null, 0, 0);
        waitFor(() -> pendingWork() == null);
    }

    /** The close timer's queued work (the screen cancels an earlier one before queueing). */
    private WorkInfo pendingWork() {
        try {
            // The future is awaited with get(), and any failure becomes an AssertionError with its
            // cause. Only ENQUEUED work counts, so cancelled or finished work reads as null.
            for (WorkInfo work : WorkManager.getInstance(app).getWorkInfosByTag(CloseMusicWorker.class.getName()).get()) {
                if (work.getState() == WorkInfo.State.ENQUEUED) {
                    return work;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void screenOffWhilePlayingOpensLockScreenWithCurrentTrack() {
        // Track 1002 is lengthened to 60 s so it neither ends nor advances during the test.
        media(1002, 60000);
        SoundPlayActivity activity = open();
        click(activity.imgBtnNext);
        waitFor(() -> player().isPlaying());
        click(activity.imgBtnPlay);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // While paused, screen-off must start nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        click(activity.imgBtnPlay);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // While playing, screen-off must start LockScreenActivity from the application context.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        // Built from that intent, the lock screen must show the current track, T2, with its
        // description.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(T2, text(lock.txtSoundTitle));
        assertEquals("老大盖了草房子", text(lock.txtDesc));
    }
}
