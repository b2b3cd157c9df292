/*
 * Shows a splash advertisement image fetched from a server, then opens MainActivity. getAD sends
 * the request from a new thread and hands the reply to handler, which loads the image and saves
 * the link used when the ad is tapped. A three-second timer calls start, which opens the main
 * screen unless the ad was tapped or the page is finishing. Tapping the ad sets the static
 * isAdClicked flag and opens a web page; on return, onResume clears the flag and calls start. The
 * skip label opens the main screen at once.
 */
package com.cn.dordaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cn.dordaria.R;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.ScreenUtils;
import com.cn.dordaria.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StartADActivity extends BaseActivity {

    private static final String TAG = "StartADActivity";
    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.txt_skip)
    TextView txtSkip;
    //是否跳出过
    private static boolean isAdClicked = false;

    /**
     * Target link of the ad, set from coverUrl on a successful reply. It is null until then, so a
     * tap before the reply arrives sends null as the extra.
     */
    String adUrl;
    /**
     * Bound to the looper of the thread that builds the activity, so the network reply is handled
     * on that thread, where Glide and toasts can work with views.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 已跳过并销毁后才到的回复不再处理（Glide 不能为已销毁的页面加载）
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                // Request failure: nothing is shown, and the page still leaves through the timer.
                case 0:

                    break;
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // The status is compared as the string "0". Any other code shows the
                        // server's message as a toast and leaves the image empty.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONObject jObj = jsonObject.getJSONObject("data");
                            LogUtil.d(TAG, "获取广告图: " + jObj.toString());
                            String showUrl = "https://www.api-host.example/image/" + jObj.getString("coverFileName");
                            RequestOptions options = new RequestOptions();
                            // Caps the decoded size at the screen minus 20 dp in each direction.
                            // For example, if dp2px(20) gives 60 pixels, a 1080 by 1920 screen
                            // yields 1020 by 1860, and fitCenter then scales the image to fit
                            // inside that box while keeping its aspect ratio.
                            options.override(ScreenUtils.getScreenWidth(StartADActivity.this) - ScreenUtils.dp2px(StartADActivity.this, 20), ScreenUtils.getScreenHeight(StartADActivity.this) - ScreenUtils.dp2px(StartADActivity.this, 20));
                            options.fitCenter();
                            Glide.with(StartADActivity.this).load(showUrl).apply(options).into(imgAd);

                            adUrl = jObj.getString("coverUrl");

                        } else {
                            ToastUtil.showToast(StartADActivity.this, jsonObject.getString("message"));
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
        setContentView(R.layout.activity_start_ad);
        ButterKnife.bind(this);
        getAD();

        // The timer runs whether or not the ad reply has come. start decides when it expires
        // whether to leave.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }, 3000);
    }

    private void start() {
        LogUtil.d("KZYY", "广告页面 start:" + isAdClicked);
        // 广告已被点击时不跳转，返回后由 onResume 继续；已跳过（已 finish）时不再打开首页
        if (isAdClicked || isFinishing()){
            return;
        }
        toMain();
    }


    @OnClick(R.id.img_ad)
    public void onImgAdClicked() {
        isAdClicked = true;
        Intent intent = new Intent();
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("fileid", adUrl);
        startActivity(intent);
    }

    @OnClick(R.id.txt_skip)
    public void onTxtSkipClicked() {
        toMain();
    }

    /**
     * finish removes this page, so pressing back on the main screen does not return to the ad.
     */
    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void getAD() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Posts an empty JSON body. A reply reaches handler as a message with what 1
                // carrying the text; a failure arrives as an empty message with what 0.
                OKHttpClientUtils.getInstance().doPostJson("https://www.api-host.example/rest/system/searchCover", "", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG, "获取广告图: " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read on the callback's thread, and only the resulting text
                        // crosses over to handler.
                        String result = response.body().string();
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("KZYY", "广告页面 onResume:" + isAdClicked);
        // The flag is false on the first resume, so only a return from the ad page triggers start
        // here.
        if(isAdClicked) {
            isAdClicked = false;
            start();
        }
    }
}
