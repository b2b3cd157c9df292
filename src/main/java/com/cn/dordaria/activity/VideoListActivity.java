/*
 * Shows a screen of short videos split into tabs: a recommended feed played inline in a
 * RecyclerView, and per-group lists in a ListView whose rows open VideoPlayListActivity. The tab
 * names are fetched once at start. After that, each list page is requested on a worker thread, and
 * the OkHttp callbacks hand the raw JSON to a main-thread Handler keyed by message code, which
 * parses it and appends rows. The shared page counter and listVersion tie refresh, load-more and
 * tab clicks to those answers, so an answer for a list that was emptied after it was asked is
 * dropped. One VideoView is moved between recycler rows by startPlay and torn down by
 * releaseVideoView, while mCurPos and mLastPos track which row plays and which to resume.
 */
package com.cn.dordaria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.adapter.VideoNormalGroupListAdapter;
import com.cn.dordaria.adapter.VideoRecyclerViewAdapter;
import com.cn.dordaria.entries.GroupType;
import com.cn.dordaria.entries.LoginUser;
import com.cn.dordaria.entries.NormalVideoBean;
import com.cn.dordaria.entries.VideoBean;
import com.cn.dordaria.listener.OnItemChildClickListener;
import com.cn.dordaria.listener.OnItemViewClickListener;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.utils.Utils;
import com.cn.dordaria.views.ClassTypeText;
import com.cn.dordaria.views.ShareTypeDialog;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
 * 视频推荐列表
 */
public class VideoListActivity extends BaseActivity implements OnItemChildClickListener, OnItemViewClickListener {
    /**
     * Recycler for the recommended feed; its rows come from mVideos and host the single shared
     * player.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    /**
     * Wraps the group list. Its refresh and load-more reload whichever tab is selected, and every
     * tab click triggers its autoRefresh.
     */
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    /**
     * Wraps the recommended feed. It is visible only while the "推荐" tab is selected, and its
     * handlers touch only mVideos.
     */
    @BindView(R.id.refreshlayout_recommend)
    SmartRefreshLayout refreshlayoutRecommend;
    /**
     * Group list, fed from normalVideoBeanList through normalGroupListAdapter.
     */
    @BindView(R.id.list_common_type)
    ListView listCommonType;
    /**
     * Holds one ClassTypeText per groupTypeList entry, added in the same order, so
     * getGroupListData can pair child i with entry i.
     */
    @BindView(R.id.linear_nav)
    LinearLayout linearNav;
    @BindView(R.id.txt_back)
    TextView txtBack;

    private static final String TAG = "VideoListActivity";

    /**
     * Tab definitions: the synthetic "推荐" entry first, then the server groups. Filled once by the
     * code-1 message.
     */
    private List<GroupType> groupTypeList = new ArrayList<>();

    protected LinearLayoutManager mLinearLayoutManager;
    protected VideoRecyclerViewAdapter mAdapter;
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    private Context context = this;

    /**
     * Rows of the selected group. The code-3 message appends to it, and a refresh or a switch to a
     * group tab clears it.
     */
    private List<NormalVideoBean> normalVideoBeanList;
    private VideoNormalGroupListAdapter normalGroupListAdapter;
    /**
     * Page number of the next request, shared by both lists. Refresh and tab clicks reset it to 1
     * and load-more adds one; with a page size of 10, page 2 asks for rows 11 to 20.
     */
    int page = 1;
    /**
     * Raised each time the lists are emptied (refresh or tab). A page asked for before that belongs
     * to the earlier list and is dropped when its answer comes.
     */
    int listVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        // The player is built before the recycler so that rows and startPlay find it ready. The
        // tab answer comes back through the handler and builds the tabs, which starts the first
        // recommended request.
        initVideoView();
        initGroupListView();
        initVideoRecyclerView();
        getTabsData();
        //下拉刷新与加载更多
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts over at page 1 and empties both lists, because a tab click fires
                // this layout's refresh for either kind of tab.
                page = 1;
                // finishRefresh(1500) closes the refresh header after 1.5 seconds, whether or not
                // the data has arrived by then.
                refreshLayout.finishRefresh(1500);
                mVideos.clear();
                mAdapter.notifyDataSetChanged();
                normalVideoBeanList.clear();
                normalGroupListAdapter.notifyDataSetChanged();
                // Bumped after clearing, so any page still in flight for the old lists is ignored
                // when it lands.
                listVersion++;
                // Reloads whichever tab is selected, so this same refresh serves both the
                // recommended feed and a group.
                getGroupListData();
            }
        });
        refreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the shared page and does not clear the list, so the answer's
                // rows go after the current ones.
                page++;
                refreshLayout.finishLoadMore(1500);
                getGroupListData();
            }
        });
        refreshlayoutRecommend.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same as the group load-more, but always aimed at the recommended feed.
                page++;
                refreshLayout.finishLoadMore(1500);
                getVideoRecommendList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only mVideos is emptied here, since this layout shows only the recommended feed.
                page = 1;
                refreshLayout.finishRefresh(1500);
                mVideos.clear();
                mAdapter.notifyDataSetChanged();
                listVersion++;
                getVideoRecommendList();
            }
        });
    }

    private void initVideoRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new VideoRecyclerViewAdapter(mVideos);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setItemViewClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row leaving the window while it still holds the player stops playback, unless
                // the player is full screen. startPlay always puts the player at index 0 of
                // player_container, so only child 0 is checked.
                FrameLayout frameLayout = view.findViewById(R.id.player_container);
                View v = frameLayout.getChildAt(0);
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
    }

    //初始化分组列表视图
    private void initGroupListView() {
        // The list is made once here and later handed to the adapter by setList. Clearing it keeps
        // that same instance.
        normalVideoBeanList = new ArrayList<>();
        normalGroupListAdapter = new VideoNormalGroupListAdapter(context);
        listCommonType.setAdapter(normalGroupListAdapter);
        listCommonType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was given this list through setList, so a row position indexes it
                // directly.
                int groupId = normalVideoBeanList.get(position).getId();
                LogUtil.d(TAG, "选择" + normalVideoBeanList.get(position).getTitle() + "分组ID：" + groupId);
                Intent intent = new Intent(context, VideoPlayListActivity.class);
                // The tapped group is passed whole under "videoGroup", as a Serializable.
                intent.putExtra("videoGroup", normalVideoBeanList.get(position));
                startActivity(intent);
            }
        });
    }

    protected void initVideoView() {
        // One player instance is reused for every row of the feed.
        mVideoView = new VideoView<>(this);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // On idle, the player is detached from its row and the row that was playing is
                // kept in mLastPos, which resume reads.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });

        // The controller components are added in this order; the row's own PrepareView is added
        // later, in startPlay.
        mController = new StandardVideoController(this);

        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);

        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);

        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);

        VodControlView vodControlView = new VodControlView(this);
        mController.addControlComponent(vodControlView);

        mController.addControlComponent(new GestureView(this));
        // Lets the controller follow device orientation; releaseVideoView forces portrait again.
        mController.setEnableOrientation(true);
        mVideoView.setVideoController(mController);
    }

    //按当前选中的标签加载数据
    private void getGroupListData() {
        // Looks for the selected tab. Child i is paired with groupTypeList entry i because
        // initTabs added them in that order.
        for (int i = 0; i < linearNav.getChildCount(); i++) {
            ClassTypeText classTypeText = (ClassTypeText) linearNav.getChildAt(i);
            if (classTypeText.getSelected()) {
                // The recommended tab is matched by its title text, not by its index.
                if (classTypeText.getTxt_type().equals("推荐")) {
                    refreshlayoutRecommend.setVisibility(View.VISIBLE);
                    refreshlayout.setVisibility(View.GONE);
                    getVideoRecommendList();
                } else {
                    // For a group tab, the title is checked against entry i before that entry's
                    // group id is used.
                    if (classTypeText.getTxt_type().equals(groupTypeList.get(i).getGroupTitle())) {
                        // Feed playback is stopped before the feed layout is hidden.
                        pause();
                        refreshlayoutRecommend.setVisibility(View.GONE);
                        refreshlayout.setVisibility(View.VISIBLE);
                        getGroupListByID(groupTypeList.get(i).getGroupId());
                    }
                }
            }
        }
    }

    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Builds one tab per groupTypeList entry and selects "推荐", which the code-1 message places
     * first. Selecting it also starts the first recommended page.
     */
    private void initTabs() {
        for (int i = 0; i < groupTypeList.size(); i++) {
            final ClassTypeText classTypeText = new ClassTypeText(context);
            classTypeText.setTxt_type(groupTypeList.get(i).getGroupTitle());
            classTypeText.setSelect(false);
            // The tag carries the group id. The synthetic "推荐" entry never has a group id set.
            classTypeText.setTag(groupTypeList.get(i).getGroupId());
            //视频推荐
            if (groupTypeList.get(i).getGroupTitle().equals("推荐")) {
                classTypeText.setSelect(true);
                refreshlayoutRecommend.setVisibility(View.VISIBLE);
                refreshlayout.setVisibility(View.GONE);
                // The tab is selected directly, without its click handler, so the first feed
                // request is made here. listVersion is still 0 at this point.
                getVideoRecommendList();
            }
            linearNav.addView(classTypeText);
            // A click deselects every tab, selects this one, restarts paging and empties the list
            // it is about to show.
            classTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < linearNav.getChildCount(); j++) {
                        ClassTypeText c = (ClassTypeText) linearNav.getChildAt(j);
                        c.setSelect(false);
                    }
                    classTypeText.setSelect(true);
                    LogUtil.d(TAG, "点击位置：" + classTypeText.getTxt_type());
                    page = 1;
                    // Bumping the version drops answers still on their way for the previous tab or
                    // page.
                    listVersion++;
                    if (classTypeText.getTxt_type().equals("推荐")) {
                        mVideos.clear();
                        mAdapter.notifyDataSetChanged();
                        refreshlayoutRecommend.setVisibility(View.VISIBLE);
                        refreshlayout.setVisibility(View.GONE);
                    } else {
                        normalVideoBeanList.clear();
                        normalGroupListAdapter.notifyDataSetChanged();
                        refreshlayoutRecommend.setVisibility(View.GONE);
                        refreshlayout.setVisibility(View.VISIBLE);
                    }
                    // autoRefresh fires the group layout's onRefresh. That clears both lists, sets
                    // page 1 and reloads the selected tab through getGroupListData (a request
                    // here as well doubled the rows). While the last refresh is still closing it
                    // refuses, and the tab is loaded here.
                    if (!refreshlayout.autoRefresh()) {
                        getGroupListData();
                    }
                }
            });
        }
    }

    //获取分组列表
    private void getTabsData() {
        // Asks once for every group of themeType 2; pageNo 1 with pageSize 999 requests them all
        // in one page.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("themeType", "2");
                    jsonObject.put("pageNo", 1);
                    jsonObject.put("pageSize", 999);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.video-app.example/rest/displayTheme/searchViewGroupList", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure of any of the three requests becomes message 0, which only
                        // shows a toast and carries no version.
                        LogUtil.e("KZYY", "短视频分组列表 : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // OkHttp callbacks run off the main thread, so the body is read here and
                        // passed on to the handler. Views are touched only in handleMessage.
                        String result = response.body().string();
                        LogUtil.d(TAG, "短视频分组列表:" + result);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    //视频推荐列表
    private void getVideoRecommendList() {
        // The version is captured on the calling thread when the request is made and comes back in
        // arg1, so the handler can spot a stale answer.
        final int version = listVersion;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("recommend", 1);
                    jsonObject.put("fileStatus", 3);
                    // page is read when the worker runs, not when the method was called.
                    jsonObject.put("pageNo", page);
                    jsonObject.put("pageSize", 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.video-app.example/rest/product/searchVideoList", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "视频推荐列表 : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        LogUtil.d(TAG, "视频推荐列表:" + result);
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = version;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    //根据分组ID获取列表
    private void getGroupListByID(int id) {
        // Captured the same way as in getVideoRecommendList and checked by the code-3 case.
        final int version = listVersion;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // id is the group id taken from groupTypeList by getGroupListData.
                    jsonObject.put("themeClassTypeId", id);
                    jsonObject.put("themeType", 2);
                    jsonObject.put("display", "on");
                    jsonObject.put("pageNo", page);
                    jsonObject.put("pageSize", 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.video-app.example/rest/product/searchGroupList", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "根据分组ID获取列表 : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        LogUtil.d(TAG, "根据分组ID获取列表:" + result);
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = version;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    /**
     * Built while the activity is constructed on the main thread, so messages are handled there.
     * The codes are 0 for failure, 1 for the tab list, 2 for a recommended page and 3 for a group
     * page.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JSONObject jsonObject, jsonData;
            JSONArray jsonArray;
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(context, "请求失败,请稍后重试");
                    break;
                case 1:
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        // A code other than "0" leaves groupTypeList empty, and no tabs are built.
                        if (jsonObject.getString("code").equals("0")) {
                            jsonArray = jsonObject.getJSONObject("data").getJSONArray("pageList");
                            GroupType groupType = new GroupType();
                            // The synthetic recommended entry goes first and never gets a group
                            // id.
                            groupType.setGroupTitle("推荐");
                            groupTypeList.add(groupType);
                            // Server groups are added only when a stored login user parses.
                            // Without one, the screen shows just the recommended tab.
                            LoginUser loginUser = GsonUtils.fromJson(SPUtils.get(VideoListActivity.this, "login_user", "").toString(), LoginUser.class);
                            if (loginUser != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    groupType = GsonUtils.fromJson(jsonArray.get(i).toString(), GroupType.class);
                                    groupTypeList.add(groupType);
                                }
                            }
                            // groupType here is the last entry added.
                            LogUtil.d(TAG, groupType.toString());
                            // Tabs are built only once the list is complete.
                            initTabs();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // The answer of a list emptied since it was asked is dropped.
                    if (msg.arg1 != listVersion) break;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getString("code").equals("0")) {
                            jsonData = jsonObject.getJSONObject("data");
                            jsonArray = jsonData.getJSONArray("pageList");
                            // Every object needs each key read below. A missing key throws, and
                            // rows already added stay in mVideos while the notify after the loop
                            // is skipped.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                VideoBean videoBean = new VideoBean();
                                LogUtil.d(TAG, "推荐视频：" + object.toString());
                                videoBean.setCloudUrl(object.getString("cloudUrl"));
                                videoBean.setComments(object.getString("comments"));
                                videoBean.setCreateTime(object.getString("createTime"));
                                videoBean.setDataCount(object.getInt("dataCount"));
                                videoBean.setFileId(object.getInt("fileId"));
                                videoBean.setFileName(object.getString("fileName"));
                                videoBean.setFilePath(object.getString("filePath"));
                                videoBean.setFileStatus(object.getInt("fileStatus"));
                                videoBean.setGroupId(object.getInt("groupId"));
                                videoBean.setGroupTitle(object.getString("groupTitle"));
                                videoBean.setId(object.getInt("id"));
                                videoBean.setImg64(object.getString("img64"));
                                // pageList is stored as the raw JSON value.
                                videoBean.setPageList(object.get("pageList"));
                                videoBean.setPageNo(object.getInt("pageNo"));
                                videoBean.setPageSize(object.getInt("pageSize"));
                                videoBean.setRecommend(object.getInt("recommend"));
                                videoBean.setTitle(object.getString("title"));
                                videoBean.setvOrder(object.getInt("vOrder"));
                                // The thumbnail comes from coverFileName.
                                videoBean.setThumb(object.getString("coverFileName"));
                                // Rows are appended in the order the answer lists them, after
                                // those of earlier pages.
                                mVideos.add(videoBean);
                            }
                            if (mVideos != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On an error code, the server message is shown and the list is left
                            // as it was.
                            ToastUtil.showToast(context, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    // The answer of a list emptied since it was asked is dropped.
                    if (msg.arg1 != listVersion) break;
                    try {
                        jsonObject = new JSONObject(msg.obj.toString());
                        if (jsonObject.getString("code").equals("0")) {
                            jsonData = jsonObject.getJSONObject("data");
                            jsonArray = jsonData.getJSONArray("pageList");
                            // The same rule applies as in the feed parsing: a missing key stops
                            // the loop, and the rows added so far are kept without a setList.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NormalVideoBean normalVideoBean = new NormalVideoBean();
                                normalVideoBean.setComments(jsonArray.getJSONObject(i).getString("comments"));
                                normalVideoBean.setCount(jsonArray.getJSONObject(i).getInt("count"));
                                normalVideoBean.setDataCount(jsonArray.getJSONObject(i).getInt("dataCount"));
                                normalVideoBean.setDisplay(jsonArray.getJSONObject(i).getString("display"));
                                normalVideoBean.setFilePath(jsonArray.getJSONObject(i).getString("filePath"));
                                normalVideoBean.setGroupOrder(jsonArray.getJSONObject(i).getString("groupOrder"));
                                normalVideoBean.setId(jsonArray.getJSONObject(i).getInt("id"));
                                normalVideoBean.setPageNo(jsonArray.getJSONObject(i).getInt("pageNo"));
                                normalVideoBean.setPageSize(jsonArray.getJSONObject(i).getInt("pageSize"));
                                normalVideoBean.setRecommend(jsonArray.getJSONObject(i).getInt("recommend"));
                                normalVideoBean.setThemeClassTypeId(jsonArray.getJSONObject(i).getInt("themeClassTypeId"));
                                normalVideoBean.setThemeType(jsonArray.getJSONObject(i).getString("themeType"));
                                normalVideoBean.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                normalVideoBeanList.add(normalVideoBean);
                            }
                            if (normalVideoBeanList != null) {
                                // The same list object is passed each time, so setList refreshes
                                // the adapter from it.
                                normalGroupListAdapter.setList(normalVideoBeanList);
                            }
                        } else {
                            ToastUtil.showToast(context, jsonObject.getString("message"));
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
        // Leaving the screen releases the player.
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
        // -1 means no row was playing when the player last went idle.
        if (mLastPos == -1)
            return;
        //恢复上次播放的位置
        startPlay(mLastPos);
    }

    /**
     * Rows of the recommended feed. The adapter got this list in initVideoRecyclerView, so it is
     * cleared and appended in place, never replaced.
     */
    protected List<VideoBean> mVideos = new ArrayList<>();


    /**
     * Row whose container holds the playing player, or -1 for none.
     */
    protected int mCurPos = -1;
    /**
     * Initialised from mCurPos, which is already -1 here because fields are initialised in source
     * order.
     */
    protected int mLastPos = mCurPos;

    @Override
    public void onItemChildClick(int position) {
        // A row's play control starts that row.
        startPlay(position);
    }

    @Override
    public void onItemViewClick(int position) {
        // A tap on the whole row opens a share dialog with a link built from the row's file id,
        // plus its title and comments.
        VideoBean data = mVideos.get(position);
        ShareTypeDialog shareTypeDialog = new ShareTypeDialog(this);
        shareTypeDialog.shareBean("https://www.video-app.example/share/app//2/" + data.getFileId(), data.getTitle(), data.getComments(), "video");
        shareTypeDialog.show();
    }

    protected void startPlay(int position) {
        // Tapping the row that already plays does nothing.
        if (mCurPos == position) return;
        if (mCurPos != -1) {
            // The old playback is released before the player is reused.
            releaseVideoView();
        }
        // A position past the list has nothing to play. A refresh may have cleared the list, or
        // left fewer rows, while a position was still pending.
        if (mVideos == null || mVideos.size() <= position) {
            return;
        }

        VideoBean data = mVideos.get(position);
        mVideoView.setUrl(data.getCloudUrl());
        mTitleView.setTitle(data.getTitle());

        // A row that isn't laid out has no view. Then the URL and title are set but nothing
        // starts, and mCurPos stays -1.
        View itemView = mLinearLayoutManager.findViewByPosition(position);
        if (itemView == null) return;
        // The row's view holder is read from the item view's tag.
        VideoRecyclerViewAdapter.VideoHolder viewHolder = (VideoRecyclerViewAdapter.VideoHolder) itemView.getTag();
        //把列表中预置的PrepareView添加到控制器中
        mController.addControlComponent(viewHolder.mPrepareView, true);
        // The player is taken out of its previous row first, since an Android view can only have
        // one parent.
        Utils.removeViewFormParent(mVideoView);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);

        //将VideoView添加到VideoViewManager
        getVideoViewManager().add(mVideoView, "list");
        mVideoView.start();

        // mCurPos is set only after start, so the early returns above leave it unchanged.
        mCurPos = position;
    }

    private void releaseVideoView() {
        // Releases playback first, then leaves full screen and forces portrait, so the screen
        // returns to the list.
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Clearing mCurPos lets the next startPlay of any row, the same row included, go through.
        mCurPos = -1;
    }
}
