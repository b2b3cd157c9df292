/*
 * Receives WeChat SDK callbacks and drives the WeChat login chain. handleIntent, called from
 * onCreate and onNewIntent, dispatches to onReq or onResp. A successful auth response gives a
 * code, and each later HTTP step runs off the main thread and posts its raw body to handler with a
 * what code: 1 token exchanged, 2 token refreshed, 3 profile fetched, 4 backend login answered, 0
 * any failure. The userInfo field, the static callBack and ParamConfig.IS_UPDATE_USERINFO carry
 * state between steps, the flag choosing whether the profile goes back to the callback or into the
 * backend login. A successful share response only closes the activity.
 */
package com.cn.dordaria.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.dordaria.activity.MainActivity;
import com.cn.dordaria.activity.RegisterActivity;
import com.cn.dordaria.config.CusApp;
import com.cn.dordaria.config.ParamConfig;
import com.cn.dordaria.entries.WxAccessToken;
import com.cn.dordaria.entries.WxUserInfo;
import com.cn.dordaria.listener.WxCallBack;
import com.cn.dordaria.utils.GsonUtils;
import com.cn.dordaria.utils.ImageUtils;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.SPUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述:微信回调入口的Activity
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Static, so a caller can register it before the SDK starts this activity; it is only used
     * when ParamConfig.IS_UPDATE_USERINFO is true.
     */
    static WxCallBack callBack;
    /**
     * Set in step 3 and read again in step 4, where it is passed to RegisterActivity.
     */
    WxUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent from WeChat and calls back onReq or onResp on this
        // instance.
        CusApp.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when WeChat reuses a running instance.
        setIntent(intent);
        CusApp.api.handleIntent(intent, this);
    }

    /**
     * Bound to the looper of the thread that creates the activity, which is the main thread, so
     * toasts, startActivity and finish here run on the UI thread even though network callbacks
     * post from OkHttp threads.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:     //请求失败
                    Toast.makeText(WXEntryActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case 1:     //获取微信AccessToken
                    try {
                        // Step 1: the open ID is saved under wxOpenID, which ShareTypeDialog later
                        // reads, and the refresh token starts step 2.
                        WxAccessToken accessToken = GsonUtils.fromJson(msg.obj.toString(), WxAccessToken.class);
                        LogUtil.d("KZYY", "获取微信登录token：" + accessToken.getOpenid());
                        if (accessToken != null) {
                            SPUtils.put(WXEntryActivity.this, "wxOpenID", accessToken.getOpenid());
                            refreshToken(accessToken.getRefresh_token());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:     //刷新微信AccessToken
                    try {
                        // Step 2: the refreshed token's access token and open ID are used to fetch
                        // the profile in step 3.
                        WxAccessToken accessToken = GsonUtils.fromJson(msg.obj.toString(), WxAccessToken.class);
                        LogUtil.d("KZYY", "刷新微信登录token：" + accessToken.getOpenid());
                        if (accessToken != null) {
                            getWxUserInfo(accessToken);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:     //获取微信用户信息
                    try {
                        userInfo = GsonUtils.fromJson(msg.obj.toString(), WxUserInfo.class);
                        // The avatar loads asynchronously and is saved through ImageUtils when
                        // ready; the rest of this case does not wait for it.
                        Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(userInfo.getHeadimgurl())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        ImageUtils.saveImage(WXEntryActivity.this, resource);
                                    }
                                });
                        if (userInfo != null) {
                            SPUtils.put(WXEntryActivity.this, "wxOpenID", userInfo.getOpenid());
                            SPUtils.put(WXEntryActivity.this, "wxOpenNickName", userInfo.getNickname());
                            // When true, the profile goes to the registered callback and the flag
                            // is reset, so the next auth goes through backend login again;
                            // otherwise the backend check in step 4 starts.
                            if (ParamConfig.IS_UPDATE_USERINFO) {
                                if (callBack != null) callBack.LoginSuccess(userInfo);
                                ParamConfig.IS_UPDATE_USERINFO = false;
                                finish();
                            } else {
                                WXlogin(userInfo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:         //微信登录校验
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        Intent data = new Intent();
                        LogUtil.d("KZYY", "微信登录校验:" + jsonObject.toString());
                        // Backend code "0": the data object is stored as JSON under login_user and
                        // MainActivity opens; any other code opens RegisterActivity with the
                        // WeChat profile.
                        if (jsonObject.getString("code").equals("0")) {
                            SPUtils.put(WXEntryActivity.this, "login_user",
                                    jsonObject.getJSONObject("data").toString());
                            data.setClass(WXEntryActivity.this, MainActivity.class);
                            startActivity(data);
                        } else {
                            data.setClass(WXEntryActivity.this, RegisterActivity.class);
                            data.putExtra("wxUser", userInfo);
                            startActivity(data);
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendEmptyMessage(0);
                    }
                    break;
            }
        }
    };


    /**
     * Requests that WeChat starts are only logged; the activity always closes.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.d("KZYY", "微信发送的请求回调baseReq ： " + baseReq);
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                LogUtil.d("KZYY", "获取微信返回的消息");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                LogUtil.d("KZYY", "显示微信返回的消息");
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.d("KZYY", "微信发送的请求回调baseResp ：" + baseResp + "   baseResp.errCode：" + baseResp.errCode);
        // Denied and cancelled both show the same toast and close; ERR_OK branches on the response
        // type, and any other error code does nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(WXEntryActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(WXEntryActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                LogUtil.d("KZYY", "微信发送的请求回调   baseResp.getType()：" + baseResp.getType());
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //获取微信授权
                        String code = ((SendAuth.Resp) baseResp).code;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Exchanges the auth code for an access token, refresh token and
                                // open ID using the app's ID and secret.
                                String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
                                        + "&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                                // A fresh client per request, with a 15 s connect timeout and 20 s
                                // read and write timeouts.
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(15, TimeUnit.SECONDS)
                                        .writeTimeout(20, TimeUnit.SECONDS)
                                        .readTimeout(20, TimeUnit.SECONDS)
                                        .build();
                                Request request = new Request.Builder().url(url).build();
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("KZYY", "获取微信code失败：" + e.getMessage());
                                        handler.sendEmptyMessage(0);
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // Read on an OkHttp thread; any HTTP status is forwarded
                                        // as step 1, and only transport errors reach onFailure.
                                        String wxLoginInfo = response.body().string();
                                        LogUtil.d("Constraints", "获取微信登录信息: " + response.code());
                                        Message message = new Message();
                                        message.what = 1;
                                        message.obj = wxLoginInfo;
                                        handler.sendMessage(message);
                                    }
                                });
                            }
                        }).start();
                        break;
                    // A finished share needs no further work, so the activity closes at once.
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Step 2: exchanges the refresh token for a new access token and posts the body as message 2;
     * same timeouts as the auth request.
     */
    private void refreshToken(String refreshToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WX_APP_ID"
                        + "&grant_type=refresh_token&refresh_token=" + refreshToken;
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.d("KZYY", "获取微信code失败：" + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String wxLoginInfo = response.body().string();
                        LogUtil.d("Constraints", "刷新微信登录token信息: " + response.code());
                        Message message = new Message();
                        message.what = 2;
                        message.obj = wxLoginInfo;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    /**
     * Step 3: requests the user profile with the access token and open ID and posts the body as
     * message 3; failure posts 0 without logging.
     */
    private void getWxUserInfo(WxAccessToken wxAccessToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + wxAccessToken.getAccess_token()
                        + "&openid=" + wxAccessToken.getOpenid();
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(20, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String wxLoginInfo = response.body().string();
                        LogUtil.d("Constraints", "微信登录用户信息: " + wxLoginInfo);
                        Message message = new Message();
                        message.what = 3;
                        message.obj = wxLoginInfo;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }

    /**
     * Step 4: posts the open ID and nickname as JSON to the backend login endpoint and hands the
     * response to message 4.
     */
    private void WXlogin(WxUserInfo wxUser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject bodyParams = new JSONObject();
                try {
                    // If a put fails, the error is only printed and the body is sent with whatever
                    // fields were added.
                    bodyParams.put("weChatOpenId", wxUser.getOpenid());
                    bodyParams.put("weChatNo", wxUser.getNickname());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils client = OKHttpClientUtils.getInstance();
                client.doPostJson("https://backend.example/rest/login/weChatLogin",
                        bodyParams.toString(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                handler.sendEmptyMessage(0);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String res = response.body().string();
                                LogUtil.d("Constraints", "微信登录校验: " + res);
                                Message message = new Message();
                                message.what = 4;
                                message.obj = res;
                                handler.sendMessage(message);
                            }
                        });
            }
        }).start();
    }

    /**
     * Replaces any earlier callback; the static field keeps the reference after this activity
     * finishes.
     */
    public static void setWxCallBack(WxCallBack mCallBack) {
        callBack = mCallBack;
    }
}
