/*
 * Plays one audio item through MusicService. onCreate starts and binds the service; once the
 * binder arrives, getPlayPath posts the "url" extra as a file id to the cloud-address endpoint,
 * and the main-thread handler takes the returned address, title and comments and calls startPlay.
 * Position is shown by musicHandler, which re-posts itself every 500 ms while the screen is
 * visible. The SeekBar works in milliseconds, so its values feed straight into seekTo. Buttons
 * seek by five seconds, cycle the speed, toggle single-track looping and open a timed-close picker
 * whose selection is kept here.
 */
package com.cn.dordaria.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;
import com.cn.dordaria.services.MusicService;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.TimeUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 扫描结果点击语音播放界面
 */
public class ScanVoiceActivity extends BaseActivity {
    private static final String TAG="ScanVoiceActivity";
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_sound_title)
    TextView txtSoundTitle;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.linear_temp)
    LinearLayout linearTemp;
    @BindView(R.id.curr_time)
    TextView currTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.img_btn_speed)
    ImageView imgBtnSpeed;
    @BindView(R.id.img_btn_play)
    ImageView imgBtnPlay;
    @BindView(R.id.txt_fast)
    TextView txtFast;
    @BindView(R.id.img_btn_reverse)
    ImageView imgBtnReverse;
    @BindView(R.id.img_btn_replay)
    ImageView imgBtnReplay;
    @BindView(R.id.seekBar)
    SeekBar seekBar;

    /**
     * Index of the last choice made in ClsoeMusicTimeActivity. It is sent there when the picker
     * opens and replaced only by a RESULT_OK reply.
     */
    private int mCloseTimeSelectedIndex = 0; //记录定时关闭逻辑
    private int REQUEST_CODE = 0;
    /**
     * Starts as the file id from the intent and is overwritten with the real audio address once
     * the server replies. playOrPause reuses whichever value it holds at that moment.
     */
    String url; //云台获取的音频播放地址
    String title;

    Intent musicIntent;
    /**
     * Null until onServiceConnected. Entry points that can run before then return early while it
     * is null.
     */
    private MusicService.MusicBinder musicControl;
    private MusicServiceConn conn;

    /**
     * Speed levels passed to setSpeed, which maps 1 to 4 onto 0.5x, 1.0x, 1.5x and 2.0x.
     */
    int halfSpeed = 1;
    int NormalSpeed = 2;
    int FiveSpeed = 3;
    int DoubleSpeed = 4;

    /**
     * Single-track loop flag. The replay button toggles it, and the completion listener reads it
     * when a track ends.
     */
    private boolean bReplay = false;

    /**
     * Message code for musicHandler's progress loop.
     */
    static final int UPDATE_PROGRESS = 0x63;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_voice);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        String comments = getIntent().getStringExtra("comments");
        txtTitle.setText(title);
        txtSoundTitle.setText(comments);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires both for user drags and for programmatic setProgress calls, so the
                // elapsed-time label follows both. The player itself only seeks when a drag ends.
                LogUtil.d(TAG, "seekBar onProgressChanged:"+seekBar.getProgress());
                currTime.setText(TimeUtils.formatHM(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (musicControl == null) {
                    return;
                }
                musicControl.seekTo(seekBar.getProgress());

            }
        });
        conn = new MusicServiceConn();
        MusicService.iModel = 0;
        musicIntent = new Intent(this, MusicService.class);
        // Started as well as bound, so the service keeps running until stopService and
        // unbindService in onDestroy. musicControl stays null until onServiceConnected, which
        // then asks for the play address.
        startService(musicIntent);
        bindService(musicIntent, conn, BIND_AUTO_CREATE);

    }


    private void getPlayPath() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", url);
                    // The file id goes out as "id" with type "1"; the video screen uses "2".
                    jsonObject.put("type", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A failure is only logged. The body of any reply is handed to handler as message
                // 1, because this callback does not run on the main thread.
                OKHttpClientUtils.getInstance().doPostJson("https://api.example/rest/product/getCloudUrlByFileId", jsonObject.toString(), new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.e("KZYY", "获取扫描结果播放地址:" + e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String body = response.body().string();
                                Message message = new Message();
                                message.what = 1;
                                message.obj = body;
                                handler.sendMessage(message);
                            }
                        }
                );


            }
        }).start();
    }

    /**
     * Created on the main thread's looper, so the text views can be updated directly below.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    try {
                        //解析播放地址
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Only code "0" is acted on. Any other code leaves the intent's title and
                        // comments on screen and plays nothing. Any exception, including a missing
                        // field, is caught and printed.
                        if ("0".equals(jsonObject.getString("code"))) {
                            url = jsonObject.getJSONObject("data").getString("url");
                            title = jsonObject.getJSONObject("data").getString("title");
                            String comments = jsonObject.getJSONObject("data").getString("comments");
                            txtTitle.setText(title);
                            txtSoundTitle.setText(comments);
                            startPlay();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    /**
     * Resets to 1.0x both in the player and on the label that speedClick reads. Playback starts
     * once the service reports the stream prepared; by then the duration is known for the
     * total-time label and the SeekBar maximum.
     */
    private void startPlay() {
        try {
            setSpeed(NormalSpeed);
            txtFast.setText("1.0x");
            musicControl.setOnPrepareLisener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    updatePlayText();
                    musicControl.start();
                }
            });
            musicControl.play(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A position of zero or less means nothing is loaded or playback was reset, so the address is
     * loaded again before start(). Otherwise playback resumes where it paused.
     */
    private void playOrPause() {
        if (musicControl == null) {
            return;
        }
        if (musicControl.isPlaying()) {
            pause();
        } else {
            if (musicControl.getCurrentPosition() <= 0) {
                musicControl.play(url);
            }
            start();
        }

    }

    /**
     * Sets the SeekBar maximum to the duration in milliseconds, so progress values and seekTo
     * share units. When playing, it also kicks off the 500 ms progress loop.
     */
    public void updatePlayText() {
        totalTime.setText(TimeUtils.formatHM(musicControl.getDuration()));
        seekBar.setMax((int) musicControl.getDuration());
        if (musicControl.isPlaying()) {
            Glide.with(this).load(R.mipmap.img_btn_pause).into(imgBtnPlay);
            musicHandler.sendEmptyMessage(UPDATE_PROGRESS);
        } else {
            Glide.with(this).load(R.mipmap.img_btn_play).into(imgBtnPlay);
        }

    }

    /**
     * 配音播放速度不一样
     *
     * @param tpye 速度档位
     */
    private void setSpeed(int tpye) {
        // Does nothing before the service connects, although callers such as speedClick still
        // change the label. Unknown levels fall back to 1.0x.
        if (musicControl != null) {
            float fType;
            switch (tpye) {
                case 1:
                    fType = 0.5f;
                    break;
                case 2:
                    fType = 1.0f;
                    break;
                case 3:
                    fType = 1.5f;
                    break;
                case 4:
                    fType = 2.0f;
                    break;
                default:
                    fType = 1.0f;
                    break;
            }
            musicControl.setSpeed(fType);
        }
    }

    /**
     * Each UPDATE_PROGRESS copies the current position into the SeekBar and label and schedules
     * the next one 500 ms later. A single message therefore keeps the loop running until onStop
     * removes all pending messages.
     */
    Handler musicHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_PROGRESS) {
                seekBar.setProgress((int) musicControl.getCurrentPosition());
                currTime.setText(TimeUtils.formatHM(musicControl.getCurrentPosition()));
                musicHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
            }
        }
    };

    @OnClick(R.id.txt_back)
    public void onTxtBackClicked() {
        finish();
    }

    @OnClick(R.id.img_btn_play)
    public void onImgBtnPlayClicked() {
        playOrPause();
    }

    private void pause() {
        Glide.with(this).load(R.mipmap.img_btn_play).into(imgBtnPlay);
        musicControl.pause();
    }

    private void start() {
        Glide.with(this).load(R.mipmap.img_btn_pause).into(imgBtnPlay);
        musicControl.start();
    }

    @OnClick({R.id.txt_fast})
    public void onViewClicked() {
        speedClick();
    }

    @OnClick(R.id.img_btn_speed)
    public void onImgtBtnSpeedClicked() {
        speedMusic();
    }

    @OnClick(R.id.img_btn_reverse)
    public void onImgBtnReverse() {
        reverseMusic();
    }

    @OnClick(R.id.img_btn_replay)
    public void onImgBtnReplay() {
        replayMusic();
    }

    /**
     * 配音快进
     */
    private void speedMusic() {
        if (musicControl == null) {
            return;
        }

        int iTemp = 5 * 1000; // 5s
        // Works from the SeekBar's value rather than the player's position and clamps to the
        // maximum. At 58000 of 60000 ms, adding 5000 gives 63000, which is clamped to 60000.
        int iLastPos = seekBar.getProgress() + iTemp;
        if (iLastPos > seekBar.getMax()) {
            iLastPos = seekBar.getMax();
        }
        seekBar.setProgress(iLastPos);
        currTime.setText(TimeUtils.formatHM(iLastPos));
        musicControl.seekTo(iLastPos);
    }

    /**
     * //配音单集循环播放
     */
    private void replayMusic() {
        // Only the icon and the flag change here; the completion listener acts on bReplay when the
        // track ends.
        if (bReplay) {
            //loop off
            imgBtnReplay.setImageDrawable(getResources().getDrawable(R.drawable.replay_off));
        } else {
            //loop on
            imgBtnReplay.setImageDrawable(getResources().getDrawable(R.drawable.replay_on));
        }
        bReplay = !bReplay;
    }

    /**
     * 配音快倒
     */
    private void reverseMusic() {
        if (musicControl == null) {
            return;
        }
        int iTemp = 5 * 1000; // 5s
        // Clamped at the start of the track: at 3000 ms, subtracting 5000 gives -2000, which
        // becomes 0.
        int iLastPos = seekBar.getProgress() - iTemp;
        if (iLastPos < 0) {
            iLastPos = 0;
        }
        seekBar.setProgress(iLastPos);
        currTime.setText(TimeUtils.formatHM(iLastPos));
        musicControl.seekTo(iLastPos);
    }

    /**
     * 配音播放速度
     */
    private void speedClick() {
        // The label text holds the state. Each press moves 0.5x to 1.0x, 1.0x to 1.5x, 1.5x to
        // 2.0x and 2.0x back to 0.5x. Text that matches none of these leaves the speed unchanged.
        if (txtFast.getText().toString().contains("0.5")) {
            txtFast.setText("1.0x");
            setSpeed(NormalSpeed);
        } else if (txtFast.getText().toString().contains("1.0")) {
            txtFast.setText("1.5x");
            setSpeed(FiveSpeed);
        } else if (txtFast.getText().toString().contains("1.5")) {
            txtFast.setText("2.0x");
            setSpeed(DoubleSpeed);
        } else if (txtFast.getText().toString().contains("2.0")) {
            txtFast.setText("0.5x");
            setSpeed(halfSpeed);
        }
    }


    @OnClick(R.id.delay_close_btn)
    public void onDelayCloseBtn() {
        Intent intent = new Intent(this, ClsoeMusicTimeActivity.class);
        intent.putExtra("currentSelectIndex", mCloseTimeSelectedIndex);
        // The result comes back in onActivityResult under the same REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // A cancelled or other result keeps the previous index.
            if (resultCode == RESULT_OK) {
                mCloseTimeSelectedIndex = data.getIntExtra("currentSelectIndex", 0);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the service connects. After that, returning to the screen redraws the
        // play/pause icon and restarts the progress loop that onStop cleared.
        if (musicControl != null) {
            if (!musicControl.isPlaying()) {
                Glide.with(this).load(R.mipmap.img_btn_play).into(imgBtnPlay);
            } else {
                Glide.with(this).load(R.mipmap.img_btn_pause).into(imgBtnPlay);
            }
            musicHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the progress loop and any other pending messages on musicHandler while the screen
        // is hidden. Playback in the service is not paused here.
        musicHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service was both started and bound, so it is stopped as well as unbound.
        // cancelAllWork cancels every WorkManager job of the app, not only those this screen
        // scheduled.
        stopService(musicIntent);
        unbindService(conn);
        WorkManager.getInstance(this).cancelAllWork();

    }


    /**
     * 音频播放Service
     */
    class MusicServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // mp3控制器
            musicControl = (MusicService.MusicBinder) service;
            if (musicControl != null) {
                // Shows any position the service already holds. The address request is sent only
                // now, so startPlay always runs with musicControl set.
                seekBar.setProgress((int) musicControl.getCurrentPosition());
                getPlayPath();
                // 播完时单曲循环则从头播放，否则刷新播放状态
                musicControl.setOnCompleteLisener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        if (bReplay) {
                            musicControl.pause();
                            musicControl.seekTo(0);
                            // The label is reset at once instead of waiting for the next progress
                            // tick.
                            currTime.setText("0:00");
                            musicControl.start();
                        } else {
                            updatePlayText();
                        }

                    }
                });
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logged; musicControl keeps the old binder reference.
            LogUtil.e("KZYY", "music service disconnected ");
        }

    }

}
