/*
 * Lists article groups under a row of category tabs that comes from the server. onCreate sets up
 * the list and its refresh layout, then getGroupData fetches the categories. The reply (message 1)
 * adds a "推荐" tab first and, when a login user is stored, one tab per category; initTabs then
 * selects "推荐" and requests its first page. Refresh, load more and tab clicks all go through
 * getData, which finds the selected tab and calls getListDataByID. Each request runs on its own
 * thread and returns to handler as message 2, tagged with listVersion so that answers for an
 * emptied list are dropped. Tapping a row opens ArticleListActivity with that group.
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.adapter.ArticleGroupListAdapter;
import com.cn.dordaria.entries.ArticleGroupListBean;
import com.cn.dordaria.entries.GroupType;
import com.cn.dordaria.entries.LoginUser;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.ClassTypeText;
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
 * 文章专辑列表页
 */
public class ArticleGroupListActivity extends BaseActivity {


    private static final String TAG = "ArticleGroupListActivity";
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.linear_nav)
    LinearLayout linearNav;
    @BindView(R.id.list_common_type)
    ListView listCommonType;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    ArticleGroupListAdapter adapter;
    /**
     * One entry per tab, in the order the tabs were added to linearNav, so index i here matches
     * child i there; getData relies on that.
     */
    List<GroupType> groupTypeList = new ArrayList<>();
    /**
     * Rows shown so far; each page's answer is appended to it, and a refresh or tab change clears
     * it.
     */
    List<ArticleGroupListBean> list;
    /**
     * 1-based page to request next; the request thread reads it when it runs, not when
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
        setContentView(R.layout.activity_article_group_list);
        ButterKnife.bind(this);
        initViews();
        getGroupData();
    }

    private void initViews() {
        list = new ArrayList<>();
        adapter = new ArticleGroupListAdapter(this);
        listCommonType.setAdapter(adapter);
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer closes after 1000 ms whatever the request does; the new rows arrive
                // separately through handler.
                refreshLayout.finishLoadMore(1000);
                // Moves to the next page of the current tab; list is kept, so that page's rows are
                // appended.
                page++;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The order matters: page and list are reset and listVersion raised before the
                // request, so a page still in flight for the old list is dropped when it arrives.
                page = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                listVersion++;
                refreshLayout.finishRefresh(1000);
                getData();
            }
        });

        /**
         * 跳转到文章列表页面
         */
        listCommonType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into list, the same list last given to the
                // adapter.
                ArticleGroupListBean articleGroupListBean = list.get(position);
                Intent intent = new Intent(ArticleGroupListActivity.this, ArticleListActivity.class);
                // The whole group bean goes to ArticleListActivity under the "article" key.
                intent.putExtra("article", articleGroupListBean);
                startActivity(intent);
            }
        });
    }

    /** Theme type of the groups listed: 4 articles (WordGroupListActivity: 3 words). */
    protected int themeType() {
        // Sent as themeType in the category request and in every list request.
        return 4;
    }

    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }

    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message 0 comes from either request failing, and the same toast covers both.
                    ToastUtil.showToast(ArticleGroupListActivity.this, "获取数据失败");
                    break;
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Tabs are built only when the code is "0"; on any other code or a parse
                        // error no tab appears, not even "推荐".
                        if (jsonObject.getString("code").equals("0")) {
                            JSONArray arrays = jsonObject.getJSONObject("data").getJSONArray("pageList");
                            GroupType groupType = new GroupType();
                            groupType.setGroupTitle("推荐");
                            groupTypeList.add(groupType);
                            // If no login user can be parsed from the stored "login_user" value,
                            // the category loop is skipped and only the "推荐" tab is built.
                            LoginUser loginUser = GsonUtils.fromJson(SPUtils.get(ArticleGroupListActivity.this, "login_user", "").toString(), LoginUser.class);
                            if (loginUser != null) {
                                for (int i = 0; i < arrays.length(); i++) {
                                    groupType = GsonUtils.fromJson(arrays.get(i).toString(), GroupType.class);
                                    groupTypeList.add(groupType);
                                }
                            }
                            // Logs the last entry added, which is the "推荐" entry when no category
                            // was added.
                            LogUtil.d(TAG, groupType.toString());
                            initTabs();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // arg1 holds the listVersion captured when the request started. For
                        // example, a load-more sent at version 3 and followed by a refresh
                        // (version 4) is discarded here, so the refreshed list gets no rows from
                        // the old page.
                        if (jsonObject.getString("code").equals("0") && msg.arg1 == listVersion) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("pageList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ArticleGroupListBean articleGroupListBean = GsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), ArticleGroupListBean.class);
                                // Each row is appended, so pages build on each other until the
                                // next clear.
                                list.add(articleGroupListBean);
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

    /**
     * 初始化导航栏
     */
    private void initTabs() {
        for (int i = 0; i < groupTypeList.size(); i++) {
            ClassTypeText classTypeText = new ClassTypeText(this);
            classTypeText.setTxt_type(groupTypeList.get(i).getGroupTitle());
            classTypeText.setSelect(false);
            // The tag holds the group id; getData takes ids from groupTypeList by index instead.
            classTypeText.setTag(groupTypeList.get(i).getGroupId());
            if (groupTypeList.get(i).getGroupTitle().equals("推荐")) {
                classTypeText.setSelect(true);
                // The "推荐" tab is selected at build time and its first page is requested directly,
                // without a refresh.
                getListDataByID(true, 0);
            }
            linearNav.addView(classTypeText);
            classTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tab is cleared before this one is set, so only this tab is selected
                    // afterwards.
                    for (int i = 0; i < linearNav.getChildCount(); i++) {
                        ClassTypeText classTypeText1 = (ClassTypeText) linearNav.getChildAt(i);
                        classTypeText1.setSelect(false);
                    }
                    classTypeText.setSelect(true);
                    LogUtil.d(TAG, "点击位置：" + classTypeText.getTxt_type());
                    // Same reset as onRefresh; listVersion is raised here too, so a page requested
                    // for the previous tab cannot land in this one.
                    page = 1;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    listVersion++;
                    // onRefresh loads the selected tab through getData() (a request here as well
                    // doubled the rows). While the last refresh is still closing autoRefresh
                    // refuses, and the tab is loaded here.
                    if (!refreshlayout.autoRefresh()) {
                        getData();
                    }
                }
            });
        }
    }

    /**
     * 获取对应分类的文章数据
     */
    private void getData() {
        // Walks the tabs to find the selected one, using child index i as the index into
        // groupTypeList as well. If no tab is selected, no request is made.
        for (int i = 0; i < linearNav.getChildCount(); i++) {
            ClassTypeText classTypeText1 = (ClassTypeText) linearNav.getChildAt(i);
            if (classTypeText1.getSelected()) {
                if (classTypeText1.getTxt_type().equals("推荐")) {
                    getListDataByID(true, 0);
                } else if (classTypeText1.getTxt_type().equals(groupTypeList.get(i).getGroupTitle())) {
                    getListDataByID(false, groupTypeList.get(i).getGroupId());
                }
            }
        }
    }

    /**
     * 获取分类
     */
    private void getGroupData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // pageSize 999 with pageNo 1 asks for all categories in one reply.
                    jsonObject.put("themeType", themeType());
                    jsonObject.put("pageNo", 1);
                    jsonObject.put("pageSize", 999);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OKHttpClientUtils.getInstance().doPostJson("https://www.app-server.example/rest/displayTheme/searchViewGroupList", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "getGroupData : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String data = response.body().string();
                        LogUtil.d(TAG, "getGroupData: " + data);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    /**
     * 根据分类获取对应的文章列表
     *
     * @param isRecommend 是否显示推荐文章
     * @param groupID     显示哪个分类文章，isRecommend为true时不使用
     */
    private void getListDataByID(boolean isRecommend, int groupID) {
        // Captured on the calling thread before the request thread starts, so any clear made after
        // this call marks the answer as stale.
        final int version = listVersion;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    if (!isRecommend) {
                        // A group id is sent only for a category tab; the recommend tab sends
                        // recommend 1 and no id.
                        jsonObject.put("themeClassTypeId", groupID);
                    }
                    jsonObject.put("themeType", themeType());
                    jsonObject.put("display", "on");
                    jsonObject.put("pageNo", page);
                    jsonObject.put("pageSize", 10);
                    if (isRecommend) {
                        jsonObject.put("recommend", 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-server.example/rest/product/searchGroupList", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "getListDataByID : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The raw body goes to handler as message 2 with the captured version in
                        // arg1; parsing and the staleness check happen there, on the handler's
                        // thread.
                        String data = response.body().string();
                        LogUtil.d(TAG, "getListDataByID: " + data);
                        Message message = new Message();
                        message.what = 2;
                        message.arg1 = version;
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }
}
