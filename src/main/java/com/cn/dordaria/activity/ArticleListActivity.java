/*
 * Shows a paged list of articles for one group and opens a detail screen when a row is tapped.
 * onCreate reads the group id and title from the launching intent, sets up the adapter and
 * listeners, and then fires the first request. getData posts groupId, pageNo and a page size of 10
 * as JSON from a new thread. The HTTP callback passes the raw body (what 1) or a failure (what 0)
 * to the handler, which parses "data.pageList", appends the beans to the shared list and hands
 * that list to the adapter. Pull-to-refresh resets to page 1 and empties the list, while load-more
 * moves to the next page, so rows build up across pages.
 */
package com.cn.dordaria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.adapter.ArticleListAdapter;
import com.cn.dordaria.entries.ArticleGroupListBean;
import com.cn.dordaria.entries.ArticleListBean;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.ToastUtil;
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

public class ArticleListActivity extends BaseActivity {
    
    @BindView(R.id.txt_back)
    TextView txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.list_common_type)
    ListView listCommonType;
    
    /**
     * Every item loaded so far, across all pages. Row clicks index into it by position, so it has
     * to stay in step with what the adapter shows.
     */
    List<ArticleListBean> list;
    
    Context context = this;
    /**
     * One-based page number sent as pageNo. onRefresh sets it back to 1, and onLoadMore raises it
     * before the request goes out.
     */
    int page = 1;
    /**
     * Stays 0 when the intent carries neither a group bean nor a "groupID" extra.
     */
    int groupID = 0;
    
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    
    ArticleListAdapter adapter;
    
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread. The
     * HTTP callbacks post here so that the list and the adapter are only touched on that thread.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(ArticleListActivity.this,"获取数据失败");
                    break;
                case 1:
                    try {
                        // msg.obj is the response body string. A JSONException is only printed,
                        // and the list keeps whatever it held before.
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Items are read only when "code" is "0". Any other code is dropped with
                        // no toast.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("pageList");
                            for (int i = 0; i < jsonArray.length(); i ++) {
                                ArticleListBean item = GsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), ArticleListBean.class);
                                // Entries that GsonUtils returns as null are skipped, and the rest
                                // of the page is still added.
                                if (item != null) {
                                    list.add(item);
                                }
                            }
                            if (list != null) {
                                // The whole accumulated list is passed each time. After pages 1
                                // and 2 with 10 items each, the adapter gets all 20.
                                adapter.setList(list);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        ButterKnife.bind(this);
        // A serialized "article" group bean wins over the separate "groupID" and "title" extras.
        ArticleGroupListBean bean = (ArticleGroupListBean) getIntent().getSerializableExtra("article");
        if (bean != null) {
            groupID = bean.getId();
            txtTitle.setText(bean.getTitle());
        } else {
            groupID = getIntent().getIntExtra("groupID", 0);
            String title = getIntent().getStringExtra("title");
            txtTitle.setText(title);
        }
        initViews();
        getData();
    }
    
    /**
     * Has to run before getData, because the handler appends to list and calls the adapter.
     */
    private void initViews() {
        list = new ArrayList<>();
        adapter = new ArticleListAdapter(context);
        listCommonType.setAdapter(adapter);
        listCommonType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleListBean bean = list.get(position);
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("article", bean);
                startActivity(intent);
            }
        });
    
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page ++;
                // Closes the footer after a 1000 ms delay, whether or not the data has arrived by
                // then.
                refreshLayout.finishLoadMore(1000);
                getData();
            }
        
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(1000);
                // The old rows are cleared and the adapter notified before the request, so stale
                // rows vanish at once and the handler's appends start from an empty list.
                list.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }
    
    @OnClick(R.id.txt_back)
    public void onViewClicked() {
        finish();
    }
    
    private void getData() {
        // The callback methods below post to the handler instead of touching views directly.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                try {
                    params.put("groupId", groupID);
                    params.put("pageNo", page);
                    params.put("pageSize", 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://api.server.example/rest/product/searchEssayList", params.toString(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "获取美文列表 : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }
                    
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once as a string and then handed over whole. Parsing
                        // waits until the handler runs.
                        String res = response.body().string();
                        LogUtil.d("KZYY", "获取美文列表: " + res);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = res;
                        handler.sendMessage(message);
                    }
                });
            }
        });
        thread.start();
    }
}
