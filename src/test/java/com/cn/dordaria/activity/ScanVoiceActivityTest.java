/*
 * Tests ScanVoiceActivity playing a scanned audio file through MusicService. Each test creates the
 * service itself and takes its MusicBinder. The binder is either registered for bindService or
 * handed to the recorded connection by hand. ShadowMediaPlayer is given a 60-second duration for
 * the file's address, so positions, seeks and end of file behave like real playback. The first
 * test walks through speed, pause, 5-second skips, the replay loop and the close timer; the second
 * checks that playback still starts when the service connects after the server has answered.
 */
package com.cn.dordaria.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cn.dordaria.BackendTest;
import com.cn.dordaria.R;
import com.cn.dordaria.services.MusicService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scanned audio file played through MusicService with the screen's controls.
 */
public class ScanVoiceActivityTest extends BackendTest {

    /** The text shown by each press of the view, with the player's speed. */
    private static String presses(View view, int times) {
        // Each press calls click and then appends the label and the shared player's speed. For
        // example, four presses starting from 1.0x give "1.5x 1.5,2.0x 2.0,0.5x 0.5,1.0x 1.0,".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < times; i++) {
            click(view);
            out.append(((TextView) view).getText()).append(' ').append(MusicService.getPlayer().getSpeed()).append(',');
        }
        return out.toString();
    }

    @Test
    public void scannedFilePlaysWithItsControls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file gets a 60000 ms duration with no preparation delay, under the address the
        // screen builds from file id 1001.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/media/file_1001.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        MusicService.MusicBinder player = (MusicService.MusicBinder) service.onBind(null);
        // This must happen before the activity is built, because its bindService call must receive
        // this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), player);
        Intent intent = new Intent(app, ScanVoiceActivity.class).putExtra("url", "1001").putExtra("title", "").putExtra("comments", "");
        ScanVoiceActivity a = Robolectric.buildActivity(ScanVoiceActivity.class, intent).setup().get();

        waitFor(player::isPlaying);
        // The total time 60000 ms is shown as 1:00.
        assertEquals("第一章 猪妈妈|三只小猪离开家|1:00", a.txtTitle.getText() + "|" + a.txtSoundTitle.getText() + "|" + a.totalTime.getText());
        assertEquals(R.mipmap.img_btn_pause, glideModel(a.imgBtnPlay));
        assertEquals("1.5x 1.5,2.0x 2.0,0.5x 0.5,1.0x 1.0,", presses(a.txtFast, 4));

        click(a.imgBtnPlay);
        assertFalse(player.isPlaying());
        assertEquals(R.mipmap.img_btn_play, glideModel(a.imgBtnPlay));
        // Waits until the seek bar matches the paused position, so the skip checks below start
        // from a settled bar.
        waitFor(() -> a.seekBar.getProgress() == player.getCurrentPosition());
        // Reverse from a paused position under five seconds clamps to 0; forward then gives 0 +
        // 5000 = 5000, shown as 0:05.
        click(a.imgBtnReverse);
        assertEquals(0, player.getCurrentPosition());
        click(a.imgBtnSpeed);
        assertEquals(5000, player.getCurrentPosition());
        assertEquals("0:05", a.currTime.getText().toString());
        // 58000 + 5000 = 63000, which forward clamps to the 60000 ms end.
        a.seekBar.setProgress(58000);
        click(a.imgBtnSpeed);
        assertEquals(60000, player.getCurrentPosition());

        // With the replay loop on, the end starts the file again; off, playback stops there.
        click(a.imgBtnReplay);
        // Play at the end with replay on must restart the file, so playback runs at a position
        // below 60000.
        click(a.imgBtnPlay);
        waitFor(() -> player.isPlaying() && player.getCurrentPosition() < 60000);
        // Pause, turn replay off, move to 59000 and step forward, which clamps to 60000; play from
        // there must stop rather than loop.
        click(a.imgBtnPlay);
        click(a.imgBtnReplay);
        a.seekBar.setProgress(59000);
        click(a.imgBtnSpeed);
        click(a.imgBtnPlay);
        waitFor(() -> !player.isPlaying());
        assertEquals(R.mipmap.img_btn_play, glideModel(a.imgBtnPlay));

        // The close timer opens with the current choice and keeps the one picked.
        View timer = a.findViewById(R.id.delay_close_btn);
        // The picker is ClsoeMusicTimeActivity and receives index 0 at first. After a result of 3,
        // the next opening must pass 3.
        click(timer);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(ClsoeMusicTimeActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(0, picker.getIntExtra("currentSelectIndex", -1));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("currentSelectIndex", 3));
        click(timer);
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("currentSelectIndex", -1));
    }

    @Test
    public void playsWhenThePlayerServiceConnectsLate() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/media/file_1001.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        MusicService.MusicBinder player = (MusicService.MusicBinder) service.onBind(null);
        ComponentName name = new ComponentName(app, MusicService.class);
        // Marked unbindable, the service is not connected by bindService on its own; the
        // connection the screen registered is called by hand below.
        shadowOf(app).declareComponentUnbindable(name);
        Intent intent = new Intent(app, ScanVoiceActivity.class).putExtra("url", "1001").putExtra("title", "").putExtra("comments", "");
        Robolectric.buildActivity(ScanVoiceActivity.class, intent).setup();
        // Time enough for the server's answer; only then does the service connect.
        long connectAt = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > connectAt);
        // The first recorded connection is the screen's. Calling it with the binder after the
        // server has answered checks that playback starts on connect, not only on the answer.
        shadowOf(app).getBoundServiceConnections().get(0).onServiceConnected(name, player);
        waitFor(player::isPlaying);
    }
}
