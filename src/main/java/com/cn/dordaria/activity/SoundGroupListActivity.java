/*
 * Shows sound groups as a row of category tabs above a paged list. On create it fetches the
 * categories and builds one ClassTypeText tab per category in linearNav, with a "推荐" tab first,
 * and loads that tab's first page. Requests run on new threads and post their results to handler,
 * which parses the JSON on the thread that created the activity and appends the rows to list.
 * Pull-to-refresh and tab clicks start again at page 1, while load-more fetches the next page, and
 * listVersion keeps answers from an earlier list out of the current one. Tapping a row opens
 * SoundPlayActivity with that group.
 */
package com.cn.dordaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.adapter.SoundGroupListAdapter;
import com.cn.dordaria.entries.GroupType;
import com.cn.dordaria.entries.LoginUser;
import com.cn.dordaria.entries.SoundGroupListBean;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.ClassTypeText;
import com.cn.dordaria.views.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoundGroupListActivity extends BaseActivity {

    private static final String TAG = "SoundGroupListActivity";

    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.linear_nav)
    LinearLayout linearNav;
    @BindView(R.id.list_common_type)
    NoScrollListView listCommonType;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    /**
     * Holds the categories in the same order as the tabs in linearNav, and getData() depends on
     * index i meaning the same entry in both.
     */
    List<GroupType> groupTypeList = new ArrayList<>();
    SoundGroupListAdapter adapter;
    /**
     * Rows shown in the list. Each page is appended here, then the whole list is handed to the
     * adapter.
     */
    List<SoundGroupListBean> list;
    /**
     * 1-based page number sent as pageNo. The request thread reads it when it runs, not when
     * getListDataByID is called.
     */
    int page = 1;
    /**
     * Raised each time list is emptied (refresh or tab). A page asked for before that belongs to
     * the earlier list and is dropped when its answer comes.
     */
    int listVersion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_group_list);
        // Binding must happen before initViews(), which uses the bound list and refresh layout.
        ButterKnife.bind(this);
        initViews();
        // Only the categories are fetched here. The first page is requested from initTabs() once
        // the "推荐" tab exists.
        getGroupData();
    }

    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }




    private void initViews() {
        list = new ArrayList<>();
        adapter = new SoundGroupListAdapter(this);
        listCommonType.setAdapter(adapter);
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the load-more footer after 1000 ms, whether or not the request has
                // finished.
                refreshLayout.finishLoadMore(1000);
                // For example, after page 1 this asks for pageNo 2, and its rows are appended
                // after the first ten.
                page += 1;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                listVersion++;
                refreshLayout.finishRefresh(1000);
                getData();
            }
        });
        listCommonType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes list directly because list is what the adapter was given to
                // display.
                SoundGroupListBean bean = list.get(position);
                Intent intent = new Intent(SoundGroupListActivity.this, SoundPlayActivity.class);
                intent.putExtra("soundGroup", bean);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds one tab per groupTypeList entry, in list order, so child j of linearNav matches
     * groupTypeList.get(j).
     */
    private void initTabs() {
        for (int i = 0; i < groupTypeList.size(); i++) {
            final ClassTypeText text = new ClassTypeText(this);
            text.setTxt_type(groupTypeList.get(i).getGroupTitle());
            text.setSelect(false);
            //将分组ID放入Tag中
            text.setTag(groupTypeList.get(i).getGroupId());
            // The "推荐" tab starts selected and requests page 1 with the recommend flag.
            if (groupTypeList.get(i).getGroupTitle().equals("推荐")) {
                text.setSelect(true);
                getListDataByID(true, 0);
            }
            linearNav.addView(text);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every tab before selecting the clicked one, so at most one tab is
                    // selected when getData() looks for it.
                    for (int j = 0; j < linearNav.getChildCount(); j++) {
                        ClassTypeText typeText = (ClassTypeText) linearNav.getChildAt(j);
                        typeText.setSelect(false);
                    }
                    text.setSelect(true);
                    LogUtil.d(TAG, "点击位置：" + text.getTxt_type());
                    page = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    listVersion++;
                    // autoRefresh triggers onRefresh, which resets page, clears list and requests
                    // the selected tab through getData() (a request here as well doubled the rows).
                    // While the last refresh is still closing it refuses, and the tab is loaded here.
                    if (!refreshlayout.autoRefresh()) {
                        getData();
                    }
                }
            });
        }
    }

    /**
     * Requests the current page for whichever tab is selected. If no tab is selected, nothing is
     * sent. The "推荐" tab asks for recommended groups. Any other tab asks by the group id at the
     * same index in groupTypeList, but only if its label equals that entry's title.
     */
    private void getData() {
        for (int i = 0; i < linearNav.getChildCount(); i++) {
            ClassTypeText text = (ClassTypeText) linearNav.getChildAt(i);
            if (text.getSelected()) {
                if (text.getTxt_type().equals("推荐")) {
                    getListDataByID(true, 0);
                } else if (text.getTxt_type().equals(groupTypeList.get(i).getGroupTitle())) {
                    //根据类型
                    int groupID = groupTypeList.get(i).getGroupId();
                    getListDataByID(false, groupID);
                }
            }
        }
    }


    /**
     * 声音分组数据
     */
    private void getGroupData() {
        // The request runs on a new thread. Its callback posts what=1 with the body, or what=0 on
        // failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject tempObject = new JSONObject();
                try {
                    tempObject.put("themeType", 1);
                    tempObject.put("pageNo", 1);
                    // A page size of 999 fetches all categories in one request.
                    tempObject.put("pageSize", 999);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.api-host.example/rest/displayTheme/searchViewGroupList",
                        tempObject.toString(), new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.e("KZYY", "getGroupData : " + e.getMessage());
                                // Both requests report failure with what=0, which shows the same
                                // toast.
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read on the callback thread, and only the string is
                                // passed to the handler.
                                String tempData = response.body().string();
                                LogUtil.d(TAG, "getGroupData: " + tempData);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = tempData;
                                handler.sendMessage(message);
                            }
                        });
            }
        }).start();
    }


    private void getListDataByID(final boolean isRecommend, final int groupID) {
        // Captures the list version at call time. If a refresh raises listVersion from 3 to 4
        // before this answer arrives, arg1 stays 3 and the rows are dropped.
        final int version = listVersion;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject tempObject = new JSONObject();
                try {
                    // Category tabs send their group id, while the "推荐" tab sends recommend=1
                    // instead.
                    if (!isRecommend) {
                        tempObject.put("themeClassTypeId", groupID);
                    }
                    tempObject.put("themeType", 1);
                    tempObject.put("display", "on");
                    tempObject.put("pageNo", page);
                    tempObject.put("pageSize", 10);
                    if (isRecommend) {
                        tempObject.put("recommend", 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.api-host.example/rest/product/searchGroupList",
                        tempObject.toString(), new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.e("KZYY", "getListDataByID : " + e.getMessage());
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String tempData = response.body().string();
                                LogUtil.d(TAG, "getListDataByID: " + tempData);
                                Message message = new Message();
                                message.what = 2;
                                // arg1 carries the captured version back to the handler for
                                // comparison.
                                message.arg1 = version;
                                message.obj = tempData;
                                handler.sendMessage(message);
                            }
                        });
            }
        }).start();
    }


    /*************************************************************
     * 处理请求结果
     ************************************************************/

    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // handler was created with Looper.myLooper() while the activity was being constructed,
            // so these cases run on that thread, the same one as the click and refresh callbacks.
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(SoundGroupListActivity.this, "获取数据失败");
                    break;
                case 1:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        // Only code "0" is handled. Any other code leaves the tabs unbuilt and
                        // shows no message.
                        if(object.getString("code").equals("0")){
                            JSONObject objectData = object.getJSONObject("data");
                            JSONArray array = objectData.getJSONArray("pageList");
                            GroupType groupType = new GroupType();
                            // The "推荐" entry is added first with only a title, so it becomes tab
                            // 0.
                            groupType.setGroupTitle("推荐");
                            groupTypeList.add(groupType);
                            //判断是否登录
                            LoginUser loginUser = GsonUtils.fromJson(SPUtils.get(SoundGroupListActivity.this, "login_user", "").toString(), LoginUser.class);
                            // Server categories are added only when a login user can be parsed
                            // from the stored "login_user" value. Otherwise only the "推荐" tab
                            // appears.
                            if (loginUser != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    groupType = GsonUtils.fromJson(array.get(i).toString(), GroupType.class);
                                    groupTypeList.add(groupType);
                                }
                            }
                            LogUtil.d(TAG,groupType.toString());
                            // Tabs are built only after groupTypeList is complete, because
                            // initTabs() iterates it once.
                            initTabs();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        // A success answer is still discarded if a refresh or tab click raised
                        // listVersion after its request was sent.
                        if (object.getString("code").equals("0") && msg.arg1 == listVersion) {
                            JSONObject objectData = object.getJSONObject("data");
                            JSONArray pageList = objectData.getJSONArray("pageList");
                            for (int i = 0; i < pageList.length(); i++) {
                                JSONObject itemObject = pageList.getJSONObject(i);
                                SoundGroupListBean item = GsonUtils.fromJson(itemObject.toString(), SoundGroupListBean.class);
                                // Rows are appended, never replaced, so pages accumulate until a
                                // refresh or tab click clears list.
                                list.add(item);
                            }
                            if (list != null) {
                                adapter.setList(list);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }


        }
    };
}
