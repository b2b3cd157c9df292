/*
 * Shows a music player over the lock screen. onCreate makes the window visible when the device is
 * locked and able to dismiss the keyguard, wires the previous, next and play buttons, and binds to
 * MusicService. Once the binder arrives, the connection restores the play icon, cover, current
 * index and track text, and registers a completion listener that advances to the next track. Every
 * control goes through the binder and returns without effect until it is connected, and musicIndex
 * mirrors the service's index. Destroying the screen stops and unbinds the service.
 */
package com.cn.dordaria.activity;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;
import com.cn.dordaria.entries.SoundBean;
import com.cn.dordaria.services.MusicService;
import com.cn.dordaria.utils.LogUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeListener;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LockScreenActivity extends AppCompatActivity {
    /**
     * Local copy of the service's track index, refreshed from the binder before each change and
     * pushed back to it afterwards.
     */
    private int musicIndex = 0;
    Intent musicIntent;
    private MusicServiceConn conn;
    private MusicService.MusicBinder musicControl;
    TextView txtSoundTitle;
    TextView txtDesc;
    TextView txtSoundGroupTitle;
    ImageView imgCover;
    ImageView imgBtnPrev;
    ImageView imgBtnNext;
    ImageView imgBtnPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLockerWindow(getWindow());

        setContentView(R.layout.activity_lock_screen);

        SwipeBackHelper.onCreate(this);

        txtSoundTitle=findViewById(R.id.txt_sound_title);
        txtDesc=findViewById(R.id.txt_desc);
        txtSoundGroupTitle=findViewById(R.id.txt_sound_group_title);
        imgCover=findViewById(R.id.img_cover);
        imgBtnPrev=findViewById(R.id.img_btn_prev);
        imgBtnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prevMusic();
            }
        });
        imgBtnNext=findViewById(R.id.img_btn_next);
        imgBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextMusic();
            }
        });
        imgBtnPlay=findViewById(R.id.img_btn_play);
        imgBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playOrPauseMusic();
            }
        });

        conn = new MusicServiceConn();
        musicIntent = new Intent(LockScreenActivity.this, MusicService.class);
        // BIND_AUTO_CREATE creates the service if needed; musicControl stays null until
        // onServiceConnected, so the buttons do nothing before then.
        bindService(musicIntent, conn, BIND_AUTO_CREATE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    /**
     * Hides the navigation bar while keeping the status bar, and configures swipe-back with a
     * transparent scrim and a listener that only logs on scroll.
     */
    private void initView() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        ImmersionBar.showStatusBar(getWindow());

        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(true).setSwipeEdge(200).setSwipeEdgePercent(0.5f).setSwipeSensitivity(0.5f).setScrimColor(Color.TRANSPARENT).setClosePercent(0.8f).setSwipeRelateEnable(false).setSwipeRelateOffset(500).setDisallowInterceptTouchEvent(true).addListener(new SwipeListener() {
            public void onScroll(float percent, int px) {
                Log.d("1", "1");
            }

            public void onEdgeTouch() {
            }

            public void onScrollToClose() {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // Show this activity over the lock screen and dismiss the keyguard
    private void setLockerWindow(Window window){
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_TRANSLUCENT_STATUS is added only above API 18, that is from KitKat onward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public static void startActivity(Context context) throws PendingIntent.CanceledException {
        context.startActivity(getIntent(context));
    }

    /**
     * Besides building the launch intent with its flags, this fires it at once through a
     * PendingIntent. A cancelled PendingIntent throws CanceledException, which propagates to the
     * caller of startActivity.
     */
    private static Intent getIntent(Context context) throws PendingIntent.CanceledException {
        Intent intent = new Intent();
        intent.setClass(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_FROM_BACKGROUND);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        pendingIntent.send();
        return intent;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SwipeBackHelper.onDestroy(this);
        // The service is both stopped and unbound here; conn is always set in onCreate, so
        // unbindService has a connection to release.
        stopService(musicIntent);
        unbindService(conn);
    }

    /**
     * Reads the title, comments and group title at musicIndex, which must be a valid position in
     * the service's list, and does nothing before the binder is connected.
     */
    private void updateUI() {
        if (musicControl != null) {
            List<SoundBean> soundBeanList = musicControl.getSoundBeanList();
            txtSoundTitle.setText(soundBeanList.get(musicIndex).getTitle());
            txtDesc.setText(soundBeanList.get(musicIndex).getComments());
            txtSoundGroupTitle.setText(soundBeanList.get(musicIndex).getGroupTitle());
        }
    }

    private void prevMusic() {
        if (musicControl == null) {
            return;
        }
        // The index is re-read from the service because the service holds the current position.
        musicIndex = musicControl.getMusicIndex();
        // Steps back only when not on the first track, so a click at index 0 is ignored; from
        // index 3 it moves to index 2.
        if (musicIndex > 0) {
            try {
                // Toggling first pauses the current track if it is playing, or starts it if
                // paused, before the new URL is passed to play.
                playOrPauseMusic();
                musicIndex--;
                musicControl.setMusicIndex(musicIndex);
                List<SoundBean> soundBeanList = musicControl.getSoundBeanList();
                // Clearing every flag and then setting one leaves exactly one track marked as
                // playing.
                for (int i = 0; i < soundBeanList.size(); i++) {
                    soundBeanList.get(i).setPlay(false);
                }
                soundBeanList.get(musicIndex).setPlay(true);
                musicControl.play(soundBeanList.get(musicIndex).getCloudUrl());
                Glide.with(this).load(R.mipmap.img_btn_pause).into(imgBtnPlay);
                updateUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void nextMusic() {
        if (musicControl == null) {
            return;
        }
        musicIndex = musicControl.getMusicIndex();
        List<SoundBean> soundBeanList = musicControl.getSoundBeanList();
        // At the last index, for example 4 in a list of 5, nothing happens, so automatic advance
        // also stops after the final track.
        if (musicIndex < soundBeanList.size() - 1) {
            try {
                playOrPauseMusic();
                musicIndex++;
                for (int i = 0; i < soundBeanList.size(); i++) {
                    soundBeanList.get(i).setPlay(false);
                }
                soundBeanList.get(musicIndex).setPlay(true);
                musicControl.setMusicIndex(musicIndex);
                musicControl.play(soundBeanList.get(musicIndex).getCloudUrl());
                Glide.with(this).load(R.mipmap.img_btn_pause).into(imgBtnPlay);
                updateUI();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses by the service's isPlaying rather than by local state, and each branch swaps the
     * button icon to show the opposite action.
     */
    private void playOrPauseMusic() {
        if (musicControl == null) {
            return;
        }
        if (musicControl.isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    private void pause() {
        Glide.with(this).load(R.mipmap.img_btn_play).into(imgBtnPlay);
        musicControl.pause();
    }

    private void start() {
        Glide.with(this).load(R.mipmap.img_btn_pause).into(imgBtnPlay);
        musicControl.start();
    }

    class MusicServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to hand back its MusicBinder, which holds only for a
            // binding within the same process.
            musicControl = (MusicService.MusicBinder) service;
            if(musicControl!=null){
                if(musicControl.isPlaying()){
                    Glide.with(LockScreenActivity.this).load(R.mipmap.img_btn_pause).into(imgBtnPlay);
                } else {
                    Glide.with(LockScreenActivity.this).load(R.mipmap.img_btn_play).into(imgBtnPlay);
                }
                String img=musicControl.getImgURL();
                Glide.with(LockScreenActivity.this).load(img).into(imgCover);
                musicIndex = musicControl.getMusicIndex();
                updateUI();
                // Each finished track triggers nextMusic, which keeps advancing until the end of
                // the list.
                musicControl.setOnCompleteLisener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        nextMusic();
                    }
                });
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; musicControl keeps its old reference after the disconnect.
            LogUtil.e("KZYY","music service disconnected ");
        }
    }
}
