/*
 * Shows a single video. The "url" extra is sent as a file id to a cloud-address endpoint on a
 * background request, and the JSON reply is passed through a main-thread Handler, which reads the
 * title and stream address and then starts playback. initVideoView builds the VideoView and its
 * controller once, in onCreate. startPlay later attaches that view to the layout container and
 * starts it. Leaving the screen releases the player, and a state listener then detaches the view,
 * so a later startPlay can attach it again.
 */
package com.cn.dordaria.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cn.dordaria.R;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.utils.Utils;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanVideoActivity extends BaseActivity {
    /**
     * File id taken from the "url" intent extra. It goes out as the "id" field of the request and
     * is not itself a playable address.
     */
    String fileid = "";
    @BindView(R.id.prepare_view)
    PrepareView prepareView;
    @BindView(R.id.player_container)
    FrameLayout playerContainer;

    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    String title = "";
    /**
     * Filled only from a successful server reply; startPlay does nothing while this is still
     * empty.
     */
    String urlPath = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_video);
        ButterKnife.bind(this);
        fileid = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        initVideoView();
        getPlayPath();
    }

    /**
     * 初始化VideoView(config VideoView)
     */
    protected void initVideoView() {
        mVideoView = new VideoView(this);
        // When the player returns to idle, for example after release() in onPause, the view is
        // pulled out of its container so that startPlay can add it again without it already having
        // a parent.
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                }
            }
        });
        // All components share one StandardVideoController. The error, complete and title views
        // are kept in fields, and the title view is later filled from the server reply.
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        mController.addControlComponent(new VodControlView(this));
        //配置其他的控制组件
        mController.addControlComponent(new GestureView(this));
        //旋转控制
        mController.setEnableOrientation(true);
        mVideoView.setVideoController(mController);
    }


    private void getPlayPath() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", fileid);
                    // This screen sends type "2"; the audio screen sends "1" to the same endpoint.
                    jsonObject.put("type", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both callbacks run off the main thread. A failure is only logged and leaves the
                // screen without video, while any reply body is posted to handler as message 1 for
                // parsing.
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
     * Built on the looper of the thread that creates the activity, which is Android's main thread,
     * so the parsing and view updates below run where touching views is allowed.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Code "0" means success. Any other code shows the server's "message" as
                        // an error toast and starts nothing. A malformed body or a missing key
                        // throws JSONException, which is only printed.
                        if ("0".equals(jsonObject.getString("code"))) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                title = data.getString("title");
                                urlPath = data.getString("url");
                            }
                            mTitleView.setTitle(title);
                            startPlay();
                        } else {
                            String message = jsonObject.getString("message");
                            ToastUtil.showErrorToast(ScanVideoActivity.this, message);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }


    protected void startPlay() {
        if (TextUtils.isEmpty(urlPath)) {
            return;
        }
        mVideoView.setUrl(urlPath);
        // The prepare view already lives in the layout, bound by id, and is registered with the
        // controller again on each start.
        mController.addControlComponent(prepareView, true);
        // A View can have only one parent, so the player is detached first. Index 0 places it
        // beneath the container's other children.
        Utils.removeViewFormParent(mVideoView);
        playerContainer.addView(mVideoView, 0);
        // Registers the player with the shared VideoViewManager under the tag "list".
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
    }

    /**
     * Called from onPause. Releasing stops playback and, through the idle listener, detaches the
     * view. Fullscreen is left and the orientation is forced back to portrait, because the
     * controller may have rotated the screen.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
