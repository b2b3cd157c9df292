/*
 * Builds the home screen. On view creation it binds the views, registers a local broadcast
 * receiver, sets up the banner, the sideways gallery, the recommendation list and pull-to-refresh,
 * and then posts one request for the page data. The HTTP callback hands the raw reply to the
 * handler as message 1. That case parses the reply into the shared lists and queues messages 2 to
 * 5, so each widget is filled from its own list. The click handlers read the same lists, so a
 * tapped position maps straight to the entry it came from. Other paths show the saved login user
 * in the header, react to header broadcasts and run the camera-permission and QR-scan flow.
 */
package com.cn.dordaria.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;
import com.cn.dordaria.activity.ArticleGroupListActivity;
import com.cn.dordaria.activity.ArticleListActivity;
import com.cn.dordaria.activity.LoginActivity;
import com.cn.dordaria.activity.ScanVideoActivity;
import com.cn.dordaria.activity.ScanVoiceActivity;
import com.cn.dordaria.activity.SearchActivity;
import com.cn.dordaria.activity.SoundGroupListActivity;
import com.cn.dordaria.activity.SoundPlayActivity;
import com.cn.dordaria.activity.VideoListActivity;
import com.cn.dordaria.activity.VideoPlayListActivity;
import com.cn.dordaria.activity.WebViewActivity;
import com.cn.dordaria.activity.WordGroupListActivity;
import com.cn.dordaria.activity.WordListActivity;
import com.cn.dordaria.adapter.GalleryAdapter;
import com.cn.dordaria.adapter.MainTjAdapter;
import com.cn.dordaria.entries.LoginUser;
import com.cn.dordaria.listener.OnCustomClickListener;
import com.cn.dordaria.utils.GlideImageLoader;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ScreenUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.views.FlexLinearLayout;
import com.cn.dordaria.views.NavButton;
import com.google.zxing.activity.CaptureActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns its data lists, and the handler is the only place they are filled. The hosting screen
 * learns of header taps through setOnCustomClickListener.
 */
public class MainFragment extends Fragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.txt_review)
    TextView txtReview;
    @BindView(R.id.recycler_img)
    RecyclerView recyclerImg;
    @BindView(R.id.list_tj)
    ListView listTj;
    @BindView(R.id.linear_nav)
    FlexLinearLayout linearNav;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.txt_username)
    TextView txtUsername;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder butterKnife;

    /**
     * Kept parallel to bannerUrlList: entry i of each comes from the same bannerList item, and
     * both are cleared together on refresh, so a banner tap at position i opens entry i of
     * bannerUrlList.
     */
    List<String> imgList = new ArrayList<>(); //轮播图片地址
    List<String> bannerUrlList = new ArrayList<>(); //轮播图片跳转地址
    private GalleryAdapter galleryAdapter; //新品推荐适配器
    /**
     * Each map holds "url" and "image_url". The list is created in initViews, so it is null until
     * then.
     */
    List<HashMap<String, Object>> galleryList; //新品数据列表
    private MainTjAdapter tjAdapter; //今日推荐适配器
    /**
     * Each map holds id, title, content, image_url and type, all stored as strings taken from the
     * hot list.
     */
    private List<HashMap<String, Object>> tjList; //今日推荐数据
    /**
     * Each map holds the title and type strings of one category; message 4 turns each one into a
     * NavButton.
     */
    private LinkedList<HashMap<String, Object>> navList; //分类数据

    /**
     * Set by the host. Header taps are forwarded to it and are dropped while it is null.
     */
    OnCustomClickListener onCustomClickListener;


    /**
     * Bound to the looper of the thread that constructs the fragment, so handleMessage runs on
     * that thread even though the network callback posts from another one. All list filling and
     * view updates happen here.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 离开首页（Fragment 已销毁）后才到的回复不再处理，此时控件已解绑
            if (!isAdded()) {
                return;
            }
            // Message codes: 0 means the request failed, 1 carries the raw reply, and 2 to 5 push
            // the gallery, recommendation, navigation and banner lists into their views.
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(getActivity(), "请求失败,请稍后重试");
                    break;
                // Only a code of "0" fills anything; any other code is dropped without a toast.
                // Sections are parsed in this order: banner, navigation, gallery title and items,
                // hot list. getString, getJSONObject and getJSONArray throw JSONException on a
                // missing key, which ends parsing at that point. Messages already queued for
                // earlier sections still run.
                case 1:
                    try {
                        JSONObject object = new JSONObject(msg.obj.toString());
                        String code = object.getString("code");
                        if (code.equals("0")) {
                            JSONArray requestArray = object.getJSONObject("data").getJSONArray("bannerList");
                            if (requestArray != null) {
                                for (int i = 0; i < requestArray.length(); i++) {
                                    // The image path is joined to the server's image prefix, while
                                    // the click target url is stored exactly as sent.
                                    String imgUrl = "https://www.app-server.example/image/" + requestArray.getJSONObject(i).getString("image_url");
                                    imgList.add(imgUrl);
                                    bannerUrlList.add(requestArray.getJSONObject(i).getString("url"));
                                }
                                // Queued, not run now: the banner starts only after this case
                                // returns and the remaining sections have been parsed.
                                handler.sendEmptyMessage(5);
                            }

                            JSONArray navArray = object.getJSONObject("data").getJSONArray("themeList");
                            if (navArray != null) {
                                for (int i = 0; i < navArray.length(); i++) {
                                    JSONObject itemObject = navArray.getJSONObject(i);
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("title", itemObject.getString("title"));
                                    hashMap.put("type", itemObject.getString("type"));
                                    navList.add(hashMap);
                                }
                                handler.sendEmptyMessage(4);
                            }

                            //设置新品推荐上方文字内容
                            String reviewStr = object.getJSONObject("data").getJSONObject("pushList").getString("title");
                            txtReview.setText(reviewStr);
                            // The gallery title and its items both sit under pushList, so a
                            // missing pushList stops parsing before the hot list is read.
                            JSONArray pushArray = object.getJSONObject("data").getJSONObject("pushList").getJSONArray("data");
                            if (pushArray != null) {
                                for (int i = 0; i < pushArray.length(); i++) {
                                    JSONObject itemObject = pushArray.getJSONObject(i);
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("url", itemObject.getString("url"));
                                    hashMap.put("image_url", "https://www.app-server.example/image/" + itemObject.getString("image_url"));
                                    galleryList.add(hashMap);
                                }
                                handler.sendEmptyMessage(2);
                            }

                            JSONArray recommendArray = object.getJSONObject("data").getJSONArray("hotList");
                            if (recommendArray != null) {
                                for (int i = 0; i < recommendArray.length(); i++) {
                                    JSONObject itemObject = recommendArray.getJSONObject(i);
                                    HashMap<String, Object> hashMap = new HashMap<>();
                                    hashMap.put("id", itemObject.getString("id"));
                                    hashMap.put("title", itemObject.getString("title"));
                                    hashMap.put("content", itemObject.getString("content"));
                                    hashMap.put("image_url", "https://www.app-server.example/image/" + itemObject.getString("image_url"));
                                    hashMap.put("type", itemObject.getString("type"));
                                    tjList.add(hashMap);
                                }
                                handler.sendEmptyMessage(3);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Hands over the whole list each time, so a refresh depends on the list being
                    // cleared before the new reply arrives.
                    galleryAdapter.setList(galleryList);
                    break;
                case 3:
                    tjAdapter.setList(tjList);
                    break;
                case 4:
                    //设置首页分类数据
                    if (navList != null) {
                        // Existing buttons are removed first, so a refresh rebuilds the row
                        // instead of adding a second set of buttons.
                        if (linearNav != null) {
                            linearNav.removeAllViews();
                        }
                        for (int i = 0; i < navList.size(); i++) {
                            NavButton navButton = new NavButton(getActivity());
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            // Four buttons share the screen width less a 25dp margin split four
                            // ways. Example: on a 1080px screen where 25dp is 75px, width = 1080/4
                            // - 75/4 = 270 - 18 = 252 with integer division.
                            params.width = ScreenUtils.getScreenWidth(getActivity()) / 4 - ScreenUtils.dp2px(getActivity(), 25) / 4;
                            params.height = ScreenUtils.dp2px(getActivity(), 100);
                            navButton.setLayoutParams(params);
                            navButton.setTxt_navText(navList.get(i).get("title").toString());
                            // The type string must be numeric, or Integer.valueOf throws
                            // NumberFormatException inside handleMessage. The raw string is also
                            // kept as the tag that the click handler reads.
                            navButton.setImg_nav(navBgImg(Integer.valueOf(navList.get(i).get("type").toString())));
                            navButton.setTag(navList.get(i).get("type").toString());
                            linearNav.addView(navButton);
                            navButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    // The tag set above picks the target screen; types other than
                                    // 1 to 4 only show a toast.
                                    if (navButton.getTag().toString().equals("1")) { //跳转有声读物
                                        intent.setClass(getActivity(), SoundGroupListActivity.class);
                                        startActivity(intent);
                                    } else if (navButton.getTag().toString().equals("2")) { //跳转有声教程
                                        intent.setClass(getActivity(), VideoListActivity.class);
                                        startActivity(intent);
                                    } else if (navButton.getTag().toString().equals("3")) { //跳转有声单词本
                                        intent.setClass(getActivity(), WordGroupListActivity.class);
                                        startActivity(intent);
                                    } else if (navButton.getTag().toString().equals("4")) { //跳转有声文章
                                        intent.setClass(getActivity(), ArticleGroupListActivity.class);
                                        startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(getActivity(), "功能开发中……");
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 5:
                    // Receives the shared imgList, which case 1 filled before this message was
                    // handled.
                    banner.setImages(imgList);
                    banner.start();
                    break;
            }
        }
    };

    @SuppressLint("WrongConstant")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. Binding must come before anything touches the views. initViews must
        // create galleryList, tjList and navList before getData runs, because the reply handler
        // adds to those lists.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        butterKnife = ButterKnife.bind(this, view);

        registerReceiver();
        initBanner();
        initViews();
        getData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the saved user each time the screen returns, so a login or profile change made
        // elsewhere shows in the header.
        setHeadInfo();
    }

    private void initBanner() {
        // Autoplay turns every 3000 ms with a centred circle indicator; the images arrive later,
        // through message 5.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new GlideImageLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerUrlList, which stays aligned with the images because both
                // lists are filled and cleared together.
                toWebView(bannerUrlList.get(position));
            }
        });
    }

    /**
     * 跳转web页
     */
    private void toWebView(String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void initViews() {
        galleryList = new ArrayList<>();
        tjList = new ArrayList<>();
        navList = new LinkedList<>();

        //新品推荐部分
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerImg.setLayoutManager(layoutManager);
        galleryAdapter = new GalleryAdapter(getActivity());
        recyclerImg.setAdapter(galleryAdapter);
        galleryAdapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads from galleryList, the same list the adapter was given, so the position
                // matches the tapped image.
                String url = galleryList.get(position).get("url").toString();
                toWebView(url);
            }
        });

        //设置首页今日推荐适配器
        tjAdapter = new MainTjAdapter(getActivity());
        listTj.setAdapter(tjAdapter);
        listTj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types other than 1 to 4 leave the intent without a target class, and nothing is
                // opened. groupID must be numeric, or Integer.valueOf throws.
                String type = tjList.get(position).get("type").toString();
                String groupId = tjList.get(position).get("id").toString();
                Intent intent = new Intent();
                // Type 1 passes the item's image URL, while types 2 to 4 pass its title; every
                // type also gets groupID below.
                if (type.equals("1")) {//音频
                    intent.setClass(getActivity(), SoundPlayActivity.class);
                    intent.putExtra("imgUrl", tjList.get(position).get("image_url").toString());
                } else if (type.equals("2")) { //视频
                    intent.setClass(getActivity(), VideoPlayListActivity.class);
                    intent.putExtra("title", tjList.get(position).get("title").toString());
                } else if (type.equals("3")) { //单词
                    intent.setClass(getActivity(), WordListActivity.class);
                    intent.putExtra("title", tjList.get(position).get("title").toString());
                } else if (type.equals("4")) { //文章
                    intent.setClass(getActivity(), ArticleListActivity.class);
                    intent.putExtra("title", tjList.get(position).get("title").toString());
                }
                intent.putExtra("groupID", Integer.valueOf(groupId));
                if (intent.getComponent() != null) {
                    startActivity(intent);
                }
            }
        });

        //更新数据
        refreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the refresh indicator after 1.5 seconds, whether or
                // not the request has answered.
                refreshLayout.finishRefresh(1500);
                setHeadInfo();
                // All five lists are cleared before the new request because handleMessage only
                // appends. Without this, each refresh would duplicate every section.
                galleryList.clear();
                tjList.clear();
                navList.clear();
                imgList.clear();
                bannerUrlList.clear();
                getData();
            }
        });

        setHeadInfo();
    }

    /**
     * 设置首页头像
     */
    public void setHeadInfo() {
        // The saved user is a JSON string stored under "login_user". An empty value leaves the
        // header as it was.
        String loginUser = SPUtils.get(getActivity(), "login_user", "").toString();
        LogUtil.d("KZYY", "首页更新个人信息：" + loginUser);
        if (!TextUtils.isEmpty(loginUser)) {
            LoginUser user = GsonUtils.fromJson(loginUser, LoginUser.class);
            if (user != null) {
                if (!TextUtils.isEmpty(user.getHeadBase64())) {
                    // The value from getHeadBase64 is appended to the image address prefix and
                    // loaded as a URL. An empty value keeps the current picture.
                    Glide.with(getActivity()).load("https://www.app-server.example/image/" + user.getHeadBase64()).into(imgHead);
                }
                // A user with no name shows the "not yet set" placeholder instead of a blank
                // label.
                txtUsername.setText(TextUtils.isEmpty(user.getUserName()) ? "尚未设置" : user.getUserName());
            }
        }
    }

    /**
     * 首页信息请求
     */
    private void getData() {
        // The request is posted with an empty body. Its callback may run off the main thread, so
        // it only forwards results to the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-server.example/rest/display/searchPageInfo", "", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "首页 : " + e.getMessage());
                        // Message 0 only shows a toast; the lists and views stay as they were.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Message message = new Message();
                        // The body is read here on the callback thread and passed on as a string.
                        // Any reply that arrives goes to case 1, where the JSON code field decides
                        // what happens.
                        String result = response.body().string();
                        message.what = 1;
                        message.obj = result;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }


    /**
     * ButterKnife binds this method to the three header views.
     */
    @OnClick({R.id.img_head, R.id.img_scan, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_head:
                if (onCustomClickListener != null) {
                    onCustomClickListener.OnClick(imgHead);
                }
                break;
            case R.id.img_scan:
                startQrCode();
                break;
            case R.id.img_search: //搜索
                // Login is judged only by whether the saved user string parses to a non-null user;
                // a null result opens the login screen.
                LoginUser user = GsonUtils.fromJson(SPUtils.get(getActivity(), "login_user", "").toString(), LoginUser.class);
                if (user == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SearchActivity.class));
                }
                break;
        }
    }

    public OnCustomClickListener getOnCustomClickListener() {
        return onCustomClickListener;
    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    /**
     * Runs in two steps. Without camera permission, a dialog asks first, and its agree button
     * requests permission with code 11003; onRequestPermissionsResult calls back here once the
     * permission is granted. With permission, the scanner opens with request code 11002, which
     * onActivityResult handles.
     */
    private void startQrCode() {
        // 申请相机权限
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage("需要相机权限进行扫码")
                    .setNegativeButton("同意", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When a rationale should be shown, a toast points to the settings
                            // page, and the request is made anyway.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), android.Manifest.permission.CAMERA)) {
                                Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_SHORT).show();

                            }
                            // requestPermissions is only called from API 23 (M) upward, so on
                            // older versions the agree button requests nothing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 11003);
                            }

                        }
                    }).setPositiveButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getActivity(), "拒绝授权相机权限，将无法使用扫码功能", Toast.LENGTH_SHORT).show();
                        }
                    }).create();
            // Neither the back key nor a tap outside closes the dialog, so one of the two buttons
            // must be pressed.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 11002);        //打开相机
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans are ignored without a message.
        if (requestCode == 11002 && resultCode == Activity.RESULT_OK) {
            // The scanner returns its text under the extra "qr_scan_result".
            String scanStr = data.getExtras().getString("qr_scan_result");
            if (!TextUtils.isEmpty(scanStr)) {
                try {
                    Intent intent = new Intent();
                    // The scan must be a JSON object with url, title, comments and productType. A
                    // missing key throws JSONException, so the scan is only logged and nothing
                    // opens.
                    JSONObject resultObject = new JSONObject(scanStr);
                    String url = resultObject.getString("url");
                    String title = resultObject.getString("title");
                    String comments = resultObject.getString("comments");
                    String productType = resultObject.getString("productType");
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("comments", comments);
                    intent.putExtra("type", productType);
                    if (productType.equals("1")) { //有声音频
                        intent.setClass(getActivity(), ScanVoiceActivity.class);
                    } else if (productType.equals("2")) { //有声视频
                        intent.setClass(getActivity(), ScanVideoActivity.class);
                    }
                    // Other product types have no screen, so nothing is opened.
                    if (intent.getComponent() != null) {
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(getActivity(), "扫描结果为空");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the scan permission request is handled here. A grant reruns startQrCode, which now
        // takes the branch that opens the scanner.
        if (requestCode == 11003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startQrCode();
            } else {
                Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    LocalBroadcastManager broadcastManager = null;

    private void registerReceiver() {
        // Uses the app-local broadcast manager, so only broadcasts sent inside this app arrive.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with the action "imghead" reach headInfoReceiver.
        intentFilter.addAction("imghead");
        broadcastManager.registerReceiver(headInfoReceiver, intentFilter);
        LogUtil.d("KZYY", "首页数据刷新广播 注册成功");
    }

    private BroadcastReceiver headInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LogUtil.d("KZYY", "首页数据刷新广播 接收：" + intent.getDataString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String imgPath = intent.getStringExtra("imgPath");
            String username = intent.getStringExtra("username");
            // Unlike setHeadInfo, an empty image path resets the picture to the default head, and
            // an empty name clears the label.
            if (!TextUtils.isEmpty(imgPath)) {
                Glide.with(getActivity()).load(imgPath).into(imgHead);
            } else {
                Glide.with(getActivity()).load(R.mipmap.default_head).into(imgHead);
            }

            txtUsername.setText(TextUtils.isEmpty(username) ? "" : username);
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the registration made by registerReceiver in onCreateView.
        broadcastManager.unregisterReceiver(headInfoReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreateView.
        butterKnife.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner autoplays only between onStart and onStop, and is paused while the fragment
        // is stopped.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    //导航默认背景
    private int navBgImg(int type) {
        // Maps a navigation type to its icon. Type 3 and any unknown type both get nav_code, and
        // types 5 and 6 have icons of their own.
        int bgResource = R.mipmap.nav_code;
        if (type == 1) { //有声资料背景
            bgResource = R.mipmap.nav_sound;
        } else if (type == 2) { //有声教程
            bgResource = R.mipmap.nav_video;
        } else if (type == 3) { //有声单词
            bgResource = R.mipmap.nav_code;
        } else if (type == 4) { //有声文章
            bgResource = R.mipmap.nav_book;
        } else if (type == 5) {
            bgResource = R.mipmap.nav_5;
        } else if (type == 6) {
            bgResource = R.mipmap.nav_6;
        }
        return bgResource;
    }

    //导航背景颜色
    private int navColor(int type) {
        // Maps a navigation type to a background. Types 1 to 4 get drawables, types 5 and 6 get
        // colours, and any other type falls back to colorPrimaryDark.
        int bgResource = R.color.colorPrimaryDark;
        if (type == 1) { //有声资料背景
            bgResource = R.drawable.nav_voice_bg;
        } else if (type == 2) { //有声教程
            bgResource = R.drawable.nav_video_bg;
        } else if (type == 3) { //有声单词
            bgResource = R.drawable.nav_word_bg;
        } else if (type == 4) { //有声文章
            bgResource = R.drawable.nav_article_bg;
        } else if (type == 5) {
            bgResource = R.color.nav_temp;
        } else if (type == 6) {
            bgResource = R.color.nav_more;
        }
        return bgResource;
    }

}
