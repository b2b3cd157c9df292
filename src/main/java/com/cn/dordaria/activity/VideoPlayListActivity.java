/*
 * Plays videos from one group in a scrolling list that shares a single VideoView, moving it into
 * whichever row is started. onCreate reads the group id and title from the intent and requests the
 * first page. A background OkHttp call posts its result to a handler, which parses entries into
 * mVideos and refreshes the adapter. mCurPos tracks the row now playing, or -1 if none. The
 * idle-state listener and releaseVideoView both reset it, and onPause/onResume use mLastPos to
 * restart the same row after the screen returns.
 */
package com.cn.dordaria.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.dordaria.R;
import com.cn.dordaria.adapter.VideoRecyclerViewAdapter;
import com.cn.dordaria.entries.NormalVideoBean;
import com.cn.dordaria.entries.VideoBean;
import com.cn.dordaria.listener.OnItemChildClickListener;
import com.cn.dordaria.listener.OnItemViewClickListener;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.utils.Utils;
import com.cn.dordaria.views.ShareTypeDialog;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Note: 视频播放
 */
public class VideoPlayListActivity extends BaseActivity implements OnItemChildClickListener,OnItemViewClickListener {

    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    protected RecyclerView mRecyclerView;
    protected VideoRecyclerViewAdapter mAdapter;
    protected LinearLayoutManager mLinearLayoutManager;
    protected SmartRefreshLayout refreshlayout;
    TextView txt_title;
    ImageView img_back;

    protected List<VideoBean> mVideos = new ArrayList<>();
    /**
     * Index of the row holding the VideoView, or -1 when nothing is playing; startPlay compares
     * against it to skip restarting the same row.
     */
    protected int mCurPos = -1;
    protected int page = 1;
    /**
     * Starts at -1 because it copies mCurPos at construction, so the first onResume has nothing to
     * restart.
     */
    protected int mLastPos = mCurPos;

    int groupID=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_list);

        initViews();

        // A serialized group bean takes priority. Without it, the id comes from a plain int extra
        // defaulting to 0, and the title from a string extra.
        NormalVideoBean normalVideoBean=(NormalVideoBean)getIntent().getSerializableExtra("videoGroup");
        if(normalVideoBean!=null){
            groupID=normalVideoBean.getId();
            txt_title.setText(normalVideoBean.getTitle());
        }else{
            groupID=getIntent().getIntExtra("groupID",0);
            String title=getIntent().getStringExtra("title");
            txt_title.setText(title);
        }
        getListDataByGroupID();
    }

    private void initViews() {
        initVideoView();
        mRecyclerView = findViewById(R.id.rv);
        img_back=findViewById(R.id.img_back);
        txt_title=findViewById(R.id.txt_title);
        refreshlayout = findViewById(R.id.refreshlayout);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new VideoRecyclerViewAdapter(mVideos);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setItemViewClickListener(this);
        mRecyclerView.setAdapter(mAdapter);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When a row scrolls off screen while holding the player in normal size, playback is
        // released so the shared VideoView is not left inside a recycled row. In full screen it
        // keeps playing.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                FrameLayout playerContainer = view.findViewById(R.id.player_container);
                View v = playerContainer.getChildAt(0);
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
        // Both callbacks close their indicator after a fixed 1500 ms delay regardless of whether
        // the request has finished.
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(1500);
                // The page is advanced before the request thread reads it. For example, after two
                // load-more calls the request sends pageNo 3.
                page++;
                getListDataByGroupID();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1500);
                // The old rows are cleared and shown empty before page 1 is refetched, so the
                // refreshed rows do not stack on top of the old ones.
                mVideos.clear();
                mAdapter.notifyDataSetChanged();
                page=1;
                getListDataByGroupID();
            }
        });
    }

    protected void initVideoView() {
        // One VideoView instance is created here and reused for every row; startPlay moves it
        // between row containers.
        mVideoView = new VideoView(this);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoViewManager释放，重置状态
                if (playState == VideoView.STATE_IDLE) {
                    // On idle the view leaves its row, and the playing position moves into
                    // mLastPos so resume can restart it.
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        VodControlView vodControlView = new VodControlView(this);

        GestureView gestureControlView = new GestureView(this);
        mController.addControlComponent(vodControlView);
        mController.addControlComponent(gestureControlView);
        mController.setEnableOrientation(true);

        // The controller and its components are built once and attached to the shared view, so
        // every row plays through the same error, completion, title, progress and gesture
        // overlays.
        mVideoView.setVideoController(mController);
        mVideoView.setScreenScaleType(1);
    }

    /**
     * Builds the JSON body from the current page, a page size of 10 and the group id, and posts it
     * on a new thread. The result returns only through the handler as message 0 for failure or 1
     * with the body text.
     */
    private void getListDataByGroupID() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonParam1= new JSONObject();
                try {
                    jsonParam1.put("pageNo",page);
                    jsonParam1.put("pageSize",10);
                    jsonParam1.put("fileStatus",3);
                    jsonParam1.put("groupId",groupID); //分组id
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OKHttpClientUtils.getInstance().doPostJson("https://www.videoapp.example/rest/product/searchVideoList", jsonParam1.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY","根据分组ID获取具体视频列表 : "+e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread, and only the raw string is
                        // passed on. All JSON parsing and list changes happen in the handler, on
                        // the thread that owns the views.
                        String result=response.body().string();
                        LogUtil.d("KZYY","根据分组ID获取具体视频列表:"+result);
                        Message msg=new Message();
                        msg.what=1;
                        msg.obj=result;
                        handler.sendMessage(msg);

                    }
                });

            }
        }).start();
    }

    /**
     * Created during construction, so it binds to the main looper and its messages update mVideos
     * and the adapter on the UI thread.
     */
    Handler handler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    ToastUtil.showToast(VideoPlayListActivity.this,"请求失败,请稍后重试");
                    break;
                case 1:
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                          String code=jsonObject.getString("code");
                          // Only code "0" is treated as success; any other code shows the server's
                          // message field.
                          if(code.equals("0")){
                              JSONObject datObject=jsonObject.getJSONObject("data");
                              JSONArray jsonArray=datObject.getJSONArray("pageList");
                              // Each entry is appended to the existing rows, which is how later
                              // pages extend the list. A missing key throws JSONException, which
                              // skips the remaining entries and the adapter notify.
                              for(int i=0;i<jsonArray.length();i++){
                                  JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                  VideoBean videoBean=new VideoBean();
                                  videoBean.setCloudUrl(jsonObject1.getString("cloudUrl"));
                                  videoBean.setComments(jsonObject1.getString("comments"));
                                  videoBean.setCreateTime(jsonObject1.getString("createTime"));
                                  videoBean.setDataCount(jsonObject1.getInt("dataCount"));
                                  videoBean.setFileId(jsonObject1.getInt("fileId"));
                                  videoBean.setFileName(jsonObject1.getString("fileName"));
                                  videoBean.setFilePath(jsonObject1.getString("filePath"));
                                  videoBean.setFileStatus(jsonObject1.getInt("fileStatus"));
                                  videoBean.setGroupId(jsonObject1.getInt("groupId"));
                                  videoBean.setGroupTitle(jsonObject1.getString("groupTitle"));
                                  videoBean.setId(jsonObject1.getInt("id"));
                                  videoBean.setPageNo(jsonObject1.getInt("pageNo"));
                                  videoBean.setPageSize(jsonObject1.getInt("pageSize"));
                                  videoBean.setTitle(jsonObject1.getString("title"));
                                  videoBean.setThumb(jsonObject1.getString("coverFileName"));
                                  videoBean.setvOrder(jsonObject1.getInt("vOrder"));
                                  mVideos.add(videoBean);
                              }

                              if(mVideos!=null)
                                  mAdapter.notifyDataSetChanged();
                          }else{
                              ToastUtil.showToast(VideoPlayListActivity.this,jsonObject.getString("message"));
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
        // Pausing fully releases the player rather than pausing it, so onResume has to restart
        // from the saved row.
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    protected void resume() {
        // mLastPos is -1 when nothing has played yet.
        if (mLastPos == -1)
            return;
        //恢复上次播放的位置
        startPlay(mLastPos);
    }

    @Override
    public void onItemChildClick(int position) {
        startPlay(position);
    }

    @Override
    public void onItemViewClick(int position) {
        VideoBean videoBean=mVideos.get(position);
        ShareTypeDialog dialog=new ShareTypeDialog(this);
        String webUrl="https://www.videoapp.example/share/app//2/"+videoBean.getFileId();
        dialog.shareBean(webUrl,videoBean.getTitle(),videoBean.getComments(),"video");
        dialog.show();

    }

    protected void startPlay(int position) {
        // Tapping the row that is already playing does nothing. Tapping another row releases the
        // current one first: with row 1 playing, tapping row 3 releases 1 and then starts 3.
        if (mCurPos == position) return;
        if (mCurPos != -1) {
            releaseVideoView();
        }
        // A refresh may have left fewer rows than the position that resume restarts.
        if (position >= mVideos.size()) return;
        VideoBean videoBean = mVideos.get(position);
        mVideoView.setUrl(videoBean.getCloudUrl());
        mTitleView.setTitle(videoBean.getTitle());
        // Returns early when the row is not laid out on screen. The URL and title are already set,
        // but mCurPos stays -1, so a later tap can try again.
        View itemView = mLinearLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        VideoRecyclerViewAdapter.VideoHolder viewHolder = (VideoRecyclerViewAdapter.VideoHolder) itemView.getTag();
        //把列表中预置的PrepareView添加到控制器中，注意isPrivate此处只能为true。
        mController.addControlComponent(viewHolder.mPrepareView, true);
        Utils.removeViewFormParent(mVideoView);
        // Index 0 puts the video below the row's other children in the player container.
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        //播放之前将VideoView添加到VideoViewManager以便在别的页面也能操作它
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        // Recorded only after start, so the early returns above leave mCurPos unchanged at -1.
        mCurPos = position;
    }

    private void releaseVideoView() {
        // Release comes first. After that the view leaves full screen, and the activity is forced
        // back to portrait in case the controller rotated it.
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Cleared here as well as in the idle listener, so mCurPos is -1 once this returns even if
        // no idle state was reported.
        mCurPos = -1;
    }
}
