/*
 * Keyword search screen. While the input is empty it shows a panel with locally saved search
 * history and a hot-search list from the server. Once a search runs, it switches to a paged result
 * list inside a pull-to-refresh layout. A search can start from the keyboard search action, a
 * tapped hot item or a tapped history chip; each one resets page to 1, clears the results and
 * calls searchText(). Requests run on new threads, and their callbacks post messages to handler,
 * which parses the JSON and updates the adapters. History is a JSON array of {"text": ...} objects
 * stored with SPUtils under "search_text_list".
 */
package com.cn.dordaria.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.adapter.HotSearchAdapter;
import com.cn.dordaria.adapter.SearchResultAdapter;
import com.cn.dordaria.entries.HotSearch;
import com.cn.dordaria.entries.SearchResultBean;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.LoadingDialog;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.EnterConfirmDialog;
import com.cn.dordaria.views.FlowLayout;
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

public class SearchActivity extends BaseActivity {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.img_history_delete)
    ImageView imgHistoryDelete;
    @BindView(R.id.flow_history)
    FlowLayout flowHistory;
    @BindView(R.id.list_hot)
    ListView listHot;
    @BindView(R.id.listview_search_result)
    ListView listviewSearchResult;
    @BindView(R.id.linear_search_normal)
    LinearLayout linearSearchNormal;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;

    /**
     * Hot-search rows. handler appends to this list, and listHot indexes into it by click
     * position.
     */
    HotSearchAdapter hotSearchAdapter;
    List<HotSearch> hotSearchList;
    List<SearchResultBean> searchResultList;
    SearchResultAdapter searchResultAdapter;
    /**
     * Current query. It is read by searchText() when building the request, and again by handler
     * case 2 when the response is saved to history.
     */
    String searchStr = "";
    /**
     * 1-based page number sent as pageNo. A new query or a refresh resets it to 1, and load-more
     * increments it.
     */
    int page = 1;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Must run before initViews(), which dereferences the bound views.
        ButterKnife.bind(this);
        //取消焦点
        editSearch.clearFocus();

        // initViews() must come first: it creates the lists and adapters that initSearchHistory's
        // chips and the handler's responses write into.
        initViews();
        initSearchHistory();
        getHotRecommend();

    }

    /**
     * Created during construction with the current thread's looper, so handleMessage runs on that
     * thread and can update views. what 0 is a failed request, 1 a hot-search response and 2 a
     * search-results response.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(SearchActivity.this,"请求失败,请稍后重试");
                    break;
                case 1:
                    try {
                        JSONObject headObj = new JSONObject(msg.obj.toString());
                        // The code is compared as a string, so a response whose code is anything
                        // other than "0" is ignored here without a message.
                        if (headObj.getString("code").equals("0")) {
                            JSONArray dataArr = headObj.getJSONObject("data").getJSONArray("pageList");

                            for (int i = 0; i < dataArr.length(); i++) {
                                HotSearch hotSearch = GsonUtils.fromJson(dataArr.getJSONObject(i).toString(), HotSearch.class);
                                hotSearchList.add(hotSearch);
                            }
                            if (hotSearchList != null) {
                                hotSearchAdapter.setList(hotSearchList);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:

                    // The query is written to history before the response is parsed, so it is
                    // saved even when the server returns a non-zero code. Example: stored
                    // [{"text":"a"}] and searchStr "b" become [{"text":"a"},{"text":"b"}], while
                    // searching "a" again leaves the array unchanged.
                    JSONArray resultArray = getSearchHistory();
                    if (resultArray == null) {
                        resultArray = new JSONArray();
                    }

                    try {

                        JSONObject etextObj = new JSONObject();
                        etextObj.put("text", searchStr);

                        //取出数组中的text 合成一个list备用
                        if (resultArray.length()>0){
                            List<String> etextList = new ArrayList<>();
                            for (int i = 0; i <resultArray.length(); i++) {
                                JSONObject textObj = resultArray.getJSONObject(i);
                                etextList.add(textObj.getString("text"));
                            }
                            //如果list中不包含当前的searchStr就加入到集合中
                            if (!etextList.contains(searchStr)){
                                resultArray.put(etextObj);
                            }
                        }else {
                            resultArray.put(etextObj);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    LogUtil.d("KZYY", "搜索历史:" + resultArray.toString());

                    //加入历史记录的数组
                    SPUtils.put(SearchActivity.this,"search_text_list",resultArray.toString());

                    try {
                        JSONObject headObj = new JSONObject(msg.obj.toString());
                        if (headObj.getString("code").equals("0")) {
                            JSONArray dataArr = headObj.getJSONObject("data").getJSONArray("pageList");

                            // Pages are appended. The list is emptied by a refresh or a new
                            // search, so load-more results accumulate below earlier pages.
                            for (int i = 0; i < dataArr.length(); i++) {
                                SearchResultBean searchResultBean = GsonUtils.fromJson(dataArr.getJSONObject(i).toString(), SearchResultBean.class);
                                searchResultList.add(searchResultBean);
                            }
                            if (searchResultList != null) {
                                searchResultAdapter.setList(searchResultList);
                            }
                        }else {
                            // Shown only when the code is not "0". A response with code "0" and an
                            // empty pageList leaves the list as it was, with no message.
                            ToastUtil.showToast(SearchActivity.this,"搜索结果为空,请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Creates the lists before the adapters are attached. The listeners registered here share
     * searchStr, page and searchResultList with handler and searchText().
     */
    private void initViews() {
        hotSearchList = new ArrayList<>();
        searchResultList = new ArrayList<>();
        hotSearchAdapter = new HotSearchAdapter(this);
        searchResultAdapter = new SearchResultAdapter(this);

        listHot.setAdapter(hotSearchAdapter);
        listviewSearchResult.setAdapter(searchResultAdapter);

        //输入框的监听事件
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // True is returned only for the search action, so other editor actions keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v != null) {
                        searchStr = v.getText().toString().trim();
                        LogUtil.d("searchActivity", "搜索内容：" + searchStr);
                        if (!TextUtils.isEmpty(searchStr)) {
                            refreshlayout.setVisibility(View.VISIBLE);
                            linearSearchNormal.setVisibility(View.GONE);
                            // page and the list are reset before searchText() because the request
                            // reads page when its thread runs.
                            page = 1;
                            searchResultList.clear();
                            searchResultAdapter.notifyDataSetChanged();
                            searchText();
                        } else {
                            ToastUtil.showToast(SearchActivity.this,"搜索内容不能为空");
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only fires when the input becomes empty. It switches back to the history panel
                // and rebuilds the chips, so queries saved since the last build appear.
                if (TextUtils.isEmpty(s.toString())) {
                    //输入为空,展示搜索历史等的布局
                    refreshlayout.setVisibility(View.GONE);
                    linearSearchNormal.setVisibility(View.VISIBLE);
                    initSearchHistory();
                }
            }
        });

        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request is sent. finishLoadMore(1000) ends the
                // footer animation after a fixed delay, whether or not the response has arrived.
                page++;
                refreshlayout.finishLoadMore(1000);
                if (!TextUtils.isEmpty(searchStr)){
                    searchText();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 with an empty list, so handler case 2 fills the
                // list from the top again.
                page = 1;
                searchResultList.clear();
                searchResultAdapter.notifyDataSetChanged();
                refreshlayout.finishRefresh(1000);
                if (!TextUtils.isEmpty(searchStr)){
                    searchText();
                }
            }
        });

        listHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //搜索热门
                searchStr = hotSearchList.get(position).getSearchText();
                // The text is non-empty, so afterTextChanged leaves the result layout visible.
                editSearch.setText(searchStr);
                page = 1;
                searchResultList.clear();
                searchResultAdapter.notifyDataSetChanged();
                refreshlayout.setVisibility(View.VISIBLE);
                linearSearchNormal.setVisibility(View.GONE);
                searchText();
            }
        });

        listviewSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // themeType picks the target screen: "1" opens SoundPlayActivity with an image URL
                // built from filePath, "2" opens VideoPlayListActivity, and "3" and "4" open
                // WordListActivity and ArticleListActivity with the item title.
                String themeType = searchResultList.get(position).getThemeType();
                int groupID = searchResultList.get(position).getId();
                Intent intent = new Intent();
                if (themeType.equals("1")){
                    //音频
                    intent.setClass(SearchActivity.this,SoundPlayActivity.class);
                    intent.putExtra("imgUrl","https://www.app-backend.example/image/"+searchResultList.get(position).getFilePath());
                }else if (themeType.equals("2")){
                    //视频
                    intent.setClass(SearchActivity.this,VideoPlayListActivity.class);
                }else if (themeType.equals("3")){
                    intent.setClass(SearchActivity.this,WordListActivity.class);
                    intent.putExtra("title",searchResultList.get(position).getTitle());
                }else if (themeType.equals("4")){
                    intent.setClass(SearchActivity.this,ArticleListActivity.class);
                    intent.putExtra("title",searchResultList.get(position).getTitle());
                }
                // groupID is put on the intent for every themeType.
                intent.putExtra("groupID",Integer.valueOf(groupID));
                //需要传递专辑id还是groupid
                startActivity(intent);
            }
        });
    }


    @OnClick(R.id.txt_cancel)
    public void onTxtCancelClicked() {
        finish();
    }

    @OnClick(R.id.img_history_delete)
    public void onImgHistoryDeleteClicked() {
        // Nothing happens until the user confirms. On confirm, the displayed chips and the stored
        // array are both removed, so the next initSearchHistory() finds no history.
        EnterConfirmDialog enterConfirmDialog = new EnterConfirmDialog(this, new EnterConfirmDialog.OnDialogButtonClickListener() {
            @Override
            public void enterClick(View view) {
                loadingDialog = LoadingDialog.createLoadingDialog(SearchActivity.this, "加载中");
                flowHistory.removeAllViews();
                SPUtils.remove(SearchActivity.this,"search_text_list");
                LoadingDialog.closeDialog(loadingDialog);
            }

            @Override
            public void cancelClick(View view) {

            }
        });
        enterConfirmDialog.show();
        enterConfirmDialog.setTxt_tips("确定要清除搜索历史么?");
    }

    /**
     * 历史搜索展示
     */
    private void initSearchHistory() {
        // The chips are cleared first so that repeated calls, for example from afterTextChanged,
        // do not add duplicates.
        flowHistory.removeAllViews();
        JSONArray historyArr = getSearchHistory();
        // With nothing stored, or with stored text that is not a JSON array, the panel stays
        // empty.
        if (historyArr == null) {
            return;
        }

        for (int i = 0; i < historyArr.length(); i++) {
            // The try sits inside the loop, so one malformed entry is skipped and the remaining
            // entries are still shown.
            try {
                JSONObject itemObj = historyArr.getJSONObject(i);
                TextView textView = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins and setPadding take pixel values, so the chip spacing varies with
                // screen density.
                layoutParams.setMargins(10, 5, 10, 5);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(14, 8, 14, 8);
                textView.setBackgroundResource(R.drawable.history_txt_bg);
                textView.setTextColor(getResources().getColor(R.color.txt_class));

                textView.setText(itemObj.getString("text"));

                flowHistory.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each chip searches for its own displayed text, trimmed, using the same
                        // reset-then-search steps as the keyboard action.
                        searchStr = ((TextView) v).getText().toString().trim();

                        editSearch.setText(searchStr);
                        //请求搜索
                        LogUtil.d("searchActivity", "搜索内容：" + searchStr);
                        if (!TextUtils.isEmpty(searchStr)) {
                            refreshlayout.setVisibility(View.VISIBLE);
                            linearSearchNormal.setVisibility(View.GONE);
                            page = 1;
                            searchResultList.clear();
                            searchResultAdapter.notifyDataSetChanged();
                            searchText();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取历史记录
     */
    private JSONArray getSearchHistory() {
        // Returns null both when nothing is stored and when the stored string fails to parse.
        // Callers treat null as an empty history.
        JSONArray jsonArray = null;
        try {
            Object search_text = SPUtils.get(this, "search_text_list", "");
            if (!TextUtils.isEmpty(search_text.toString())){
                jsonArray = new JSONArray(search_text.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * 获取热门搜索
     */
    private void getHotRecommend() {
        // Asks for the first page of 10 hot entries. Both outcomes reach the UI only through
        // handler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("pageNo", 1);
                    jsonObject.put("pageSize", 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-backend.example/rest/search/queryConfigList", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read as a string on the callback thread and passed along as
                        // message.obj, which handleMessage turns back into a string with
                        // toString().
                        String responseStr = response.body().string();
                        LogUtil.d("KZYY", "热搜:" + responseStr);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = responseStr;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    /**
     * 搜索内容
     */
    private void searchText() {
        // The request body reads searchStr and page when the thread runs. Example: after two
        // load-more calls page is 3, so the body is {"searchText":"x","pageNo":3,"pageSize":10}.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("searchText", searchStr);
                    jsonObject.put("pageNo", page);
                    jsonObject.put("pageSize", 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-backend.example/rest/search/searchGroupByText", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure sends only what 0, so the list and history stay unchanged and
                        // a toast is shown.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responseStr = response.body().string();
                        LogUtil.d("KZYY", "根据关键字搜索:" + responseStr);
                        Message message = new Message();
                        // what 2 makes handler save the query to history and then append the
                        // returned page.
                        message.what = 2;
                        message.obj = responseStr;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

}
