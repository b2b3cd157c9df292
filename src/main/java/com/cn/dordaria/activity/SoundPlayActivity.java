/*
 * Plays a group of audio tracks through a bound MusicService and mirrors the service's state on
 * screen. onCreate reads the group from the intent, starts and binds the service, and fetches the
 * group's tracks on a worker thread. The response reaches handler on the main thread, which fills
 * soundList and titleList and calls startList. startList is also called from onServiceConnected
 * and acts only when both the binder and the tracks are present, so the two may arrive in either
 * order. Tracks are started through playIndex; the service's prepare callback starts
 * musicHandler's progress loop, and the completion listener moves on to the next track.
 */
package com.cn.dordaria.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;
import com.cn.dordaria.adapter.SingleLineTextAdapter;
import com.cn.dordaria.entries.SoundBean;
import com.cn.dordaria.entries.SoundGroupListBean;
import com.cn.dordaria.services.MusicService;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.TimeUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.ShareTypeDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 音频播放: plays a sound group's files in order through MusicService. Entered with the
 * "soundGroup" bean (SoundGroupListActivity) or "groupID" and "imgUrl" (home and search).
 */
public class SoundPlayActivity extends BaseActivity {
    private static final String TAG = "SoundPlayActivity";
    /**
     * ButterKnife fills these view fields from the layout when onCreate calls ButterKnife.bind, so
     * none of them may be used before that call.
     */
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.scroll_sound_play)
    ScrollView scroll_sound_play;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.txt_sound_title)
    TextView txtSoundTitle;
    @BindView(R.id.txt_sound_group_title)
    TextView txtSoundGroupTitle;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.linear_temp)
    LinearLayout linear_temp;
    @BindView(R.id.curr_time)
    TextView currTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.txt_fast)
    TextView txtFast;
    @BindView(R.id.img_sound_list)
    ImageView imgSoundList;
    @BindView(R.id.img_btn_reverse)
    ImageView imgBtnReverse;
    @BindView(R.id.img_btn_prev)
    ImageView imgBtnPrev;
    @BindView(R.id.img_btn_play)
    ImageView imgBtnPlay;
    @BindView(R.id.img_btn_next)
    ImageView imgBtnNext;
    @BindView(R.id.img_btn_speed)
    ImageView imgBtnSpeed;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.linear_list)
    LinearLayout linearList;
    @BindView(R.id.list_sound_url)
    ListView listSoundUrl;

    /** Index of the chosen close timer, passed to the picker and updated from its result. */
    private int mCloseTimeSelectedIndex = 0; //记录定时关闭逻辑
    /**
     * Request code for the close-timer picker; onActivityResult only takes results that carry this
     * code back.
     */
    private int REQUEST_CODE = 0;

    /**
     * The group whose tracks are fetched; it stays 0 when neither the bean nor the groupID extra
     * supplies one.
     */
    int groupID = 0;
    /**
     * Cover image address, loaded into imgCover in onCreate and handed to the service through
     * setImgURL in startList.
     */
    String imgUrl;
    /**
     * True when the title came from the soundGroup bean; otherwise handler takes the title from
     * the first track's groupTitle.
     */
    boolean hasGroupTitle;
    /** The group's tracks in order; the service is given this same list. */
    List<SoundBean> soundList = new ArrayList<>();
    /**
     * Kept in the same order as soundList, so a row position in the list panel is also a soundList
     * index for playIndex.
     */
    List<String> titleList = new ArrayList<>();
    SingleLineTextAdapter adapter;

    /**
     * Kept so that onDestroy can stop the same service that onCreate started.
     */
    Intent musicIntent;
    /**
     * Null until onServiceConnected runs; ready() and the speed handler check it before they use
     * it.
     */
    private MusicService.MusicBinder musicControl;
    /**
     * The same connection object must be passed to unbindService in onDestroy.
     */
    private MusicServiceConn conn;

    /** Progress refresh message. It re-posts itself every 500 ms until onStop clears the queue. */
    static final int UPDATE_PROGRESS = 0x63;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_play);
        ButterKnife.bind(this);
        // A soundGroup bean takes precedence; the groupID and imgUrl extras are read only when it
        // is absent.
        SoundGroupListBean soundGroup = (SoundGroupListBean) getIntent().getSerializableExtra("soundGroup");
        if (soundGroup != null) {
            groupID = soundGroup.getId();
            // The bean holds only a file path, so the cover address is built by appending it to a
            // fixed image base; the other entry points pass a complete address.
            imgUrl = "https://www.app-server.example/image/" + soundGroup.getFilePath();
            txt_title.setText(soundGroup.getTitle());
            hasGroupTitle = true;
        } else {
            groupID = getIntent().getIntExtra("groupID", 0);
            imgUrl = getIntent().getStringExtra("imgUrl");
        }
        Glide.with(this).load(imgUrl).into(imgCover);

        adapter = new SingleLineTextAdapter(this);
        listSoundUrl.setAdapter(adapter);
        listSoundUrl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel is hidden before playing, so the chosen row's position indexes
                // soundList directly through playIndex.
                linearList.setVisibility(View.GONE);
                playIndex(position);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every progress change, including those from the progress loop
                // and from the 5 s jumps, not only those from dragging.
                currTime.setText(TimeUtils.formatHM(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the thumb is released, so dragging moves the label
                // without repeated seeks. ready() guards against a drag before the service is
                // bound or the tracks are loaded.
                if (ready()) {
                    musicControl.seekTo(seekBar.getProgress());
                }
            }
        });

        conn = new MusicServiceConn();
        musicIntent = new Intent(this, MusicService.class);
        // The service is started as well as bound, so it is not tied to the binding alone;
        // onDestroy both stops and unbinds it.
        startService(musicIntent);
        bindService(musicIntent, conn, BIND_AUTO_CREATE);
        // The fetch runs while binding is still pending; startList settles whichever of the two
        // finishes last.
        getListDataByGroupID();
    }

    /**
     * 根据分组ID获取音频列表 (all of the group's files in one page)
     */
    private void getListDataByGroupID() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonParam = new JSONObject();
                try {
                    // Page 1 with a page size of 999 asks for the group's files in one request;
                    // fileStatus is sent as 3.
                    jsonParam.put("pageNo", 1);
                    jsonParam.put("pageSize", 999);
                    jsonParam.put("fileStatus", 3);
                    jsonParam.put("groupId", groupID); //分组id
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OKHttpClientUtils.getInstance().doPostJson("https://www.video-app.example/rest/product/searchVideoList", jsonParam.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "根据分组ID获取音频列表 : " + e.getMessage());
                        // Message 0 only shows the failure toast; the track list stays empty, so
                        // ready() keeps every playback control inert.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread and passed raw as msg.obj; all
                        // parsing and UI work happen in handler.
                        String result = response.body().string();
                        LogUtil.d(TAG, "根据分组ID获取音频列表:" + result);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    /**
     * The field is initialised while the activity is built on the main thread, so
     * Looper.myLooper() is the main looper and the network results are handled there. Message 0
     * means failure; message 1 carries the raw JSON body.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(SoundPlayActivity.this, "请求失败,请稍后重试");
                    break;
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A code of "0" is success; any other code shows the server's message and
                        // loads nothing.
                        if ("0".equals(jsonObject.getString("code"))) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("pageList");
                            // getInt and getString throw when a key is absent, which ends the loop
                            // in the catch below, before setList and startList run.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                SoundBean soundBean = new SoundBean();
                                soundBean.setFileId(item.getInt("fileId"));
                                soundBean.setTitle(item.getString("title"));
                                soundBean.setComments(item.getString("comments"));
                                soundBean.setGroupTitle(item.getString("groupTitle"));
                                soundBean.setCloudUrl(item.getString("cloudUrl"));
                                soundList.add(soundBean);
                                titleList.add(soundBean.getTitle());
                            }
                            adapter.setList(titleList);
                            // A title taken from the bean is kept; otherwise the first track's
                            // group title is shown.
                            if (!hasGroupTitle && !soundList.isEmpty()) {
                                txt_title.setText(soundList.get(0).getGroupTitle());
                            }
                            // Plays the first track at once if the service is already bound;
                            // otherwise onServiceConnected will call startList.
                            startList();
                        } else {
                            ToastUtil.showToast(SoundPlayActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Drives the progress loop: each UPDATE_PROGRESS moves the bar to the player's position,
     * refreshes the play icon and schedules the next update.
     */
    Handler musicHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_PROGRESS) {
                // The bar's range was set to the duration in updatePlayText, so the position maps
                // straight onto it.
                seekBar.setProgress((int) musicControl.getCurrentPosition());
                showPlayIcon();
                // Re-posting keeps the loop alive; onStop and onDestroy end it by clearing this
                // handler's queue.
                musicHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 500);
            }
        }
    };

    /** True once the service is bound and the tracks are loaded. */
    private boolean ready() {
        return musicControl != null && !soundList.isEmpty();
    }

    /**
     * Hands the tracks to the service and plays the first, once both the service and the list are
     * there (whichever comes last calls it with effect).
     */
    private void startList() {
        if (!ready()) {
            return;
        }
        musicControl.setSoundBeanList(soundList);
        musicControl.setImgURL(imgUrl);
        // Each new list starts at normal speed with a matching label, because onTxtFastClicked
        // works out the next speed from the label's text.
        musicControl.setSpeed(1.0f);
        txtFast.setText("1.0x");
        playIndex(0);
    }

    /**
     * Marks only the chosen bean as playing, gives the service the index and the track's cloud
     * URL, shows the pause icon and resets the bar. The total time and the bar range arrive later,
     * when the service reports the track prepared. index must lie within soundList.
     */
    private void playIndex(int index) {
        // The service's static iModel is set to 1 before each track starts.
        MusicService.iModel = 1;
        for (SoundBean bean : soundList) {
            bean.setPlay(false);
        }
        soundList.get(index).setPlay(true);
        musicControl.setMusicIndex(index);
        musicControl.play(soundList.get(index).getCloudUrl());
        imgBtnPlay.setImageResource(R.mipmap.img_btn_pause);
        // The old track's position is cleared until the prepare callback restarts the progress
        // loop for the new track.
        seekBar.setProgress(0);
        updateUI();
    }

    /** Titles and description of the service's current track. */
    private void updateUI() {
        // The index is read from the service rather than kept here, so after onResume the screen
        // shows whatever track the service is on.
        SoundBean bean = soundList.get(musicControl.getMusicIndex());
        txtSoundTitle.setText(bean.getTitle());
        txtSoundGroupTitle.setText(bean.getGroupTitle());
        txtDesc.setText(bean.getComments());
    }

    /** Called when a track is prepared: total time, seek bar range, icon and progress loop. */
    public void updatePlayText() {
        totalTime.setText(TimeUtils.formatHM(musicControl.getDuration()));
        seekBar.setMax((int) musicControl.getDuration());
        showPlayIcon();
        // Pending updates are removed first, so a new track's prepare does not leave two loops
        // posting at once.
        musicHandler.removeMessages(UPDATE_PROGRESS);
        musicHandler.sendEmptyMessage(UPDATE_PROGRESS);
    }

    private void showPlayIcon() {
        // The icon follows the player's real state, so pauses that start outside this screen are
        // reflected here too.
        imgBtnPlay.setImageResource(musicControl.isPlaying() ? R.mipmap.img_btn_pause : R.mipmap.img_btn_play);
    }

    /** At the end of a track the next one plays; after the last one playback stops. */
    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // For example, with 4 tracks, finishing index 2 plays index 3; finishing index 3 only
            // refreshes the icon, which shows play because the player has stopped.
            int index = musicControl.getMusicIndex();
            if (index < soundList.size() - 1) {
                playIndex(index + 1);
            } else {
                showPlayIcon();
            }
        }
    };

    @OnClick(R.id.txt_back)
    public void onTxtBackClicked() {
        finish();
    }

    @OnClick(R.id.img_share)
    public void onImgShareClicked() {
        // The share describes the track the service is on, not the row last tapped.
        if (!ready()) {
            return;
        }
        SoundBean bean = soundList.get(musicControl.getMusicIndex());
        ShareTypeDialog dialog = new ShareTypeDialog(this);
        // The shared web link ends with the track's fileId, as for videos (type 1: sound).
        String webUrl = "https://www.videoapp.example/share/app//1/" + bean.getFileId();
        // The track's title and comments fill the share text; the last argument selects "music" as
        // the share type.
        dialog.shareBean(webUrl, bean.getTitle(), bean.getComments(), "music");
        dialog.show();
    }

    /**
     * 播放速度: the label cycles 0.5x → 1.0x → 1.5x → 2.0x → 0.5x and sets the player's speed.
     */
    @OnClick(R.id.txt_fast)
    public void onTxtFastClicked() {
        if (musicControl == null) {
            return;
        }
        // The next speed is worked out from the label's text. For example, "1.5x" contains "1.5",
        // giving 2.0f, and the label becomes "2.0x" because a float's string form keeps one
        // decimal. "2.0x" matches none of the tests and wraps to 0.5.
        String label = txtFast.getText().toString();
        float speed;
        if (label.contains("0.5")) {
            speed = 1.0f;
        } else if (label.contains("1.0")) {
            speed = 1.5f;
        } else if (label.contains("1.5")) {
            speed = 2.0f;
        } else {
            speed = 0.5f;
        }
        txtFast.setText(speed + "x");
        musicControl.setSpeed(speed);
    }

    @OnClick(R.id.img_sound_list)
    public void onImgSoundListClicked() {
        // Toggles the track-list panel; picking a row hides it again.
        linearList.setVisibility(linearList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.img_btn_prev)
    public void onImgBtnPrevClicked() {
        if (!ready()) {
            return;
        }
        // At index 0 a toast is shown instead of a seek, so there is no wrap to the last track.
        int index = musicControl.getMusicIndex();
        if (index > 0) {
            playIndex(index - 1);
        } else {
            ToastUtil.showToast(this, "已经是第一条");
        }
    }

    @OnClick(R.id.img_btn_next)
    public void onImgBtnNextClicked() {
        if (!ready()) {
            return;
        }
        // At the last index a toast is shown; there is no wrap to the first track.
        int index = musicControl.getMusicIndex();
        if (index < soundList.size() - 1) {
            playIndex(index + 1);
        } else {
            ToastUtil.showToast(this, "已经是最后一条");
        }
    }

    @OnClick(R.id.img_btn_play)
    public void onImgBtnPlayClicked() {
        if (!ready()) {
            return;
        }
        // There are three cases: playing pauses; stopped at position 0 or earlier replays the
        // current index from its URL; otherwise playback resumes where it stopped.
        if (musicControl.isPlaying()) {
            musicControl.pause();
            imgBtnPlay.setImageResource(R.mipmap.img_btn_play);
        } else if (musicControl.getCurrentPosition() <= 0) {
            // Nothing played yet (or the source was lost): the current track is handed over again.
            playIndex(musicControl.getMusicIndex());
        } else {
            musicControl.start();
            imgBtnPlay.setImageResource(R.mipmap.img_btn_pause);
        }
    }

    /** 快倒 5 s, clamped at 0. */
    @OnClick(R.id.img_btn_reverse)
    public void onImgBtnReverseClicked() {
        if (!ready()) {
            return;
        }
        // Works from the bar's value, not the player's. For example, at 3200 the result is
        // max(3200 − 5000, 0) = 0. The bar is set before the seek, so the label updates at once.
        int iLastPos = Math.max(seekBar.getProgress() - 5 * 1000, 0);
        seekBar.setProgress(iLastPos);
        musicControl.seekTo(iLastPos);
    }

    /** 快进 5 s, clamped at the end. */
    @OnClick(R.id.img_btn_speed)
    public void onImgBtnSpeedClicked() {
        if (!ready()) {
            return;
        }
        // For example, at 58000 with a max of 60000 the jump stops at 60000 instead of 63000.
        int iLastPos = Math.min(seekBar.getProgress() + 5 * 1000, seekBar.getMax());
        seekBar.setProgress(iLastPos);
        musicControl.seekTo(iLastPos);
    }

    /** Shows the system's media volume control. */
    @OnClick(R.id.img_voice)
    public void onImgVoiceClicked() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }

    /** Opens the close-timer picker with the current selection. */
    @OnClick(R.id.delay_close_btn)
    public void onDelayCloseBtn() {
        Intent intent = new Intent(this, ClsoeMusicTimeActivity.class);
        // The current choice is sent so the picker can show it as selected; the picker returns the
        // new index under the same key.
        intent.putExtra("currentSelectIndex", mCloseTimeSelectedIndex);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes the choice; a cancelled picker leaves the previous index in
        // place.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            mCloseTimeSelectedIndex = data.getIntExtra("currentSelectIndex", 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the lock screen: take the listener back and show the track it left playing.
        if (ready()) {
            musicControl.setOnCompleteLisener(completionListener);
            updateUI();
            // onStop cleared the progress loop, so it is restarted here. On the first resume,
            // before binding, ready() is false and startList takes over later.
            musicHandler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the screen's progress loop stops; nothing here pauses the service, so audio
        // continues while the activity is hidden.
        musicHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        musicHandler.removeCallbacksAndMessages(null);
        if (musicControl != null) {
            // The prepare listener is cleared so that the service no longer calls updatePlayText
            // on this destroyed activity.
            musicControl.setOnPrepareLisener(null);
        }
        // The service is stopped as well as unbound because onCreate both started and bound it.
        stopService(musicIntent);
        unbindService(conn);
        ClsoeMusicTimeActivity.closeWorkRequest(this);
    }

    /**
     * 音频播放Service
     */
    class MusicServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to MusicBinder. Both listeners are registered before startList,
            // so the first track's prepare and completion events reach this activity.
            musicControl = (MusicService.MusicBinder) service;
            if (musicControl != null) {
                musicControl.setOnPrepareLisener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        updatePlayText();
                    }
                });
                musicControl.setOnCompleteLisener(completionListener);
                startList();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; musicControl keeps the old binder reference.
            LogUtil.e("KZYY", "music service disconnected ");
        }
    }
}
