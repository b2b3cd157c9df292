package com.cn.dordaria.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.cn.dordaria.activity.LockScreenActivity;
import com.cn.dordaria.entries.SoundBean;
import com.cn.dordaria.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 音频播放Service: plays the app's audio with one IjkMediaPlayer and keeps the track list, the
 * playing index and the cover. ScanVoiceActivity, SoundPlayActivity and LockScreenActivity bind it
 * and drive it through MusicBinder. While a track list plays (iModel 1), turning the screen off
 * opens LockScreenActivity.
 */
public class MusicService extends Service {
    private static final String TAG = "MusicService";

    /**
     * What is playing: 0 one track (ScanVoiceActivity), 1 a sound group's track list
     * (SoundPlayActivity). Only a track list is shown on the lock screen.
     */
    public static int iModel = 0;

    /** The running service, so that CloseMusicWorker can reach its player. */
    private static MusicService running;

    private IjkMediaPlayer player;
    private List<SoundBean> soundBeanList = new ArrayList<>();
    private int musicIndex = 0;
    private String imgURL;
    private final MusicBinder binder = new MusicBinder();

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (iModel == 1 && player.isPlaying()) {
                try {
                    LockScreenActivity.startActivity(MusicService.this);
                } catch (PendingIntent.CanceledException e) {
                    LogUtil.e(TAG, "open lock screen: " + e.getMessage());
                }
            }
        }
    };

    /** The player of the running service, or null when none runs. */
    public static IjkMediaPlayer getPlayer() {
        return running == null ? null : running.player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new IjkMediaPlayer();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        running = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        running = null;
        unregisterReceiver(screenOffReceiver);
        player.release();
        super.onDestroy();
    }

    /**
     * The controls the bound screens use. Times are milliseconds.
     */
    public class MusicBinder extends Binder {

        /** Plays the address from its start; the player starts by itself once it is prepared. */
        public void play(String url) {
            try {
                player.reset();
                player.setDataSource(url);
                player.prepareAsync();
            } catch (IOException e) {
                LogUtil.e(TAG, "play " + url + ": " + e.getMessage());
            }
        }

        public void start() {
            player.start();
        }

        public void pause() {
            player.pause();
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }

        public long getDuration() {
            return player.getDuration();
        }

        public long getCurrentPosition() {
            return player.getCurrentPosition();
        }

        public void seekTo(long msec) {
            player.seekTo(msec);
        }

        public void setSpeed(float speed) {
            player.setSpeed(speed);
        }

        /** Told after each prepared source, once playback has started. */
        public void setOnPrepareLisener(IMediaPlayer.OnPreparedListener listener) {
            player.setOnPreparedListener(listener);
        }

        /** Replaces the listener of the previous caller. */
        public void setOnCompleteLisener(IMediaPlayer.OnCompletionListener listener) {
            player.setOnCompletionListener(listener);
        }

        public List<SoundBean> getSoundBeanList() {
            return soundBeanList;
        }

        public void setSoundBeanList(List<SoundBean> list) {
            soundBeanList = list;
        }

        public int getMusicIndex() {
            return musicIndex;
        }

        public void setMusicIndex(int index) {
            musicIndex = index;
        }

        public String getImgURL() {
            return imgURL;
        }

        public void setImgURL(String url) {
            imgURL = url;
        }
    }
}
