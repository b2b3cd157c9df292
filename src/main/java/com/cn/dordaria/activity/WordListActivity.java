/*
 * Shows one word group as a paged list of word titles. getData posts the group id and the current
 * page from a worker thread and passes the raw response to handler, which parses it on the main
 * thread and appends the words to list and titles. Refresh resets page to 1 and empties both lists
 * before fetching; load-more increments page and appends. Tapping a row opens the detail screen
 * with the word, its position and the whole loaded list.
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

import com.cn.dordaria.R;
import com.cn.dordaria.adapter.SingleLineTextAdapter;
import com.cn.dordaria.entries.WordListBean;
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

/**
 * 单词列表页: the words of the group in the "groupID" extra (titled by "title"), paged by refresh
 * and load-more; a word opens WordDetailActivity.
 */
public class WordListActivity extends BaseActivity {

    /**
     * These views are looked up in initViews, which onCreate calls before anything reads them.
     */
    TextView txtTitle;
    ListView listCommonType;
    SmartRefreshLayout refreshlayout;

    /** Every loaded page in order; titles holds their words, as the adapter shows them. */
    ArrayList<WordListBean> list;
    List<String> titles;
    SingleLineTextAdapter adapter;

    /**
     * The activity itself, used where the anonymous listeners need a Context.
     */
    Context context = this;
    /**
     * The page to request next, 1-based, sent as pageNo; refresh sets it back to 1 and load-more
     * increments it.
     */
    int page = 1;
    /**
     * Read from the groupID extra, defaulting to 0 when the extra is missing.
     */
    int groupID = 0;

    /**
     * What 0 means the request failed; what 1 carries one page of words as the raw response body.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(WordListActivity.this, "获取数据失败");
                    break;
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // A code other than "0" is ignored without a toast, and the list keeps its
                        // current rows.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("pageList");
                            // Pages are appended; refresh clears the list before page 1.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Items that come back null from GsonUtils are skipped in both
                                // lists, so list and titles stay aligned by position.
                                WordListBean item = GsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), WordListBean.class);
                                if (item != null) {
                                    list.add(item);
                                    titles.add(item.getTitle());
                                }
                            }
                            // The adapter receives the whole accumulated title list each time, not
                            // just the new page.
                            adapter.setList(titles);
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
        groupID = getIntent().getIntExtra("groupID", 0);
        initViews();
        // The header shows the group title passed by the caller, not one from the server.
        txtTitle.setText(getIntent().getStringExtra("title"));
        getData();
    }

    private void initViews() {
        findViewById(R.id.txt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtTitle = findViewById(R.id.txt_title);
        listCommonType = findViewById(R.id.list_common_type);
        refreshlayout = findViewById(R.id.refreshlayout);

        list = new ArrayList<>();
        titles = new ArrayList<>();
        adapter = new SingleLineTextAdapter(context);
        listCommonType.setAdapter(adapter);
        listCommonType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen walks the loaded list from this position with its next button.
                Intent intent = new Intent(context, WordDetailActivity.class);
                // A bean passed as an extra must be Serializable or Parcelable. list is declared
                // as ArrayList, which putExtra accepts as a Serializable.
                intent.putExtra("word", list.get(position));
                intent.putExtra("position", position);
                intent.putExtra("wordList", list);
                startActivity(intent);
            }
        });

        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request, so getData asks for the next
                // block. finishLoadMore(1000) closes the footer after one second, whatever the
                // response is.
                page++;
                refreshLayout.finishLoadMore(1000);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                refreshLayout.finishRefresh(1000);
                // Both lists are emptied and the adapter notified before the request, so the old
                // rows disappear and page 1 is not appended after them.
                list.clear();
                titles.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
    }

    /**
     * Posts groupId, pageNo and pageSize 10; the OkHttp callbacks hand the result to handler.
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                try {
                    // With a page size of 10, for example, the third load-more after a refresh
                    // sends pageNo 4.
                    params.put("groupId", groupID);
                    params.put("pageNo", page);
                    params.put("pageSize", 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-server.example/rest/product/searchWordList", params.toString(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "获取单词列表 : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback thread and passed raw as message.obj;
                        // parsing happens in handler on the main thread.
                        String res = response.body().string();
                        LogUtil.d("KZYY", "获取单词列表: " + res);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = res;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }
}
