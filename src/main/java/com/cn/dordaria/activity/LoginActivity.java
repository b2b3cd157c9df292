/*
 * Login screen with phone-and-password login, WeChat authorization and links to password reset and
 * registration. A login click checks both fields on the main thread, then normalLogin runs on a
 * new thread and posts JSON to the server. The OkHttp callback forwards either a failure (what 0)
 * or the raw body (what 1) to handler, which parses it on the activity's looper, stores the user
 * data and finishes the screen. WeChat login hands an auth request to the WeChat client through
 * CusApp.api and has no result path in this class.
 */
package com.cn.dordaria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.config.CusApp;
import com.cn.dordaria.config.ParamConfig;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private final static String TAG = "LoginActivity";
    @BindView(R.id.img_account)
    ImageView imgAccount;
    @BindView(R.id.edit_login_username)
    EditText editLoginUsername;
    @BindView(R.id.img_pwd)
    ImageView imgPwd;
    @BindView(R.id.edit_login_pwd)
    EditText editLoginPwd;
    @BindView(R.id.txt_forget_pwd)
    TextView txtForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txt_to_register)
    TextView txtToRegister;
    @BindView(R.id.wechat_login)
    RelativeLayout wechatLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.txt_forget_pwd)
    public void onTxtForgetPwdClicked() {
        startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
    }

    @OnClick(R.id.btn_login)
    public void onBtnLoginClicked() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and is rejected
        // below, and the trimmed values are the ones sent.
        final String phone = editLoginUsername.getText().toString().trim();
        final String pwd = editLoginPwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showErrorToast(LoginActivity.this, "帐号不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showErrorToast(LoginActivity.this, "密码不能为空");
        } else {
            // 开启一个线程异步登录
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The request is built and queued off the main thread, and its outcome reaches
                    // the UI only through handler.
                    normalLogin(phone, pwd);
                }
            }).start();
        }
    }

    @OnClick(R.id.txt_to_register)
    public void onTxtToRegisterClicked() {
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    @OnClick(R.id.wechat_login)
    public void onWechatLoginClicked() {
        // 微信登录
        wechatLogin(this);
    }

    /**
     * 帐号密码登录
     *
     * @param phone    帐号
     * @param password 密码
     */
    private void normalLogin(String phone, String password) {
        // The body is {"phone": phone, "mima": Util.md5Decode32(password)}; a JSONException from
        // put is only printed, and the request is still sent with whatever keys were added.
        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);

            // 密码先进行MD5加密
            object.put("mima", Util.md5Decode32(password));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 发起异步请求
        OKHttpClientUtils.getInstance().doPostJson("https://app-server.example/rest/login/appLogin", object.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("KZYY", "normalLogin : " + e.getMessage());
                // A transport failure passes no detail to the UI: what 0 only shows a generic 登录失败
                // toast.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse for any HTTP status, so a non-JSON error page also lands
                // here and ends in handler's catch branch with the generic failure toast.
                String res = response.body().string();
                LogUtil.d(TAG, "normalLogin: " + res);

                Message message = new Message();
                message.what = 1;
                message.obj = res;

                handler.sendMessage(message);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the activity, so handleMessage runs there
     * and can show toasts and finish; what 1 carries the response body string in obj.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 登录失败
                case 0:
                    ToastUtil.showToast(LoginActivity.this, "登录失败");
                    break;

                // 登录成功
                case 1:
                    try {
                        JSONObject obj = new JSONObject(msg.obj.toString());

                        // Only code "0" is success; other codes show the server's "message". A
                        // missing key or non-JSON body throws and is caught below: "登录失败".
                        if (obj.getString("code").equals("0")) {

                            // 将登录的用户数据缓存
                            SPUtils.put(LoginActivity.this, "login_user", obj.getString("data"));

                            // A caller that passed from_page "mineFragment" receives RESULT_OK; in
                            // both branches the activity then finishes.
                            if ("mineFragment".equals(getIntent().getStringExtra("from_page"))) {
                                // 回到MainActivity
                                setResult(Activity.RESULT_OK);
                            } else {
                                new Intent().setClass(LoginActivity.this, MainActivity.class);
                            }
                            LoginActivity.this.finish();
                        } else {
                            ToastUtil.showToast(LoginActivity.this, "登录失败:" + obj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "normalLogin: " + e.getMessage());
                        ToastUtil.showToast(LoginActivity.this, "登录失败");
                    }
                    break;
            }
        }
    };

    /**
     * 微信登录
     */
    static void wechatLogin(Context context) {
        // Without the WeChat client the request is never sent, and only a toast is shown.
        if (!CusApp.api.isWXAppInstalled()) {
            ToastUtil.showToast(context, "您还未安装微信客户端");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();

        // snsapi_userinfo asks for the user's profile, and state is a fixed string that the WeChat
        // client returns with its response.
        req.scope = "snsapi_userinfo";

        req.state = "wechat_sdk_demo_test";

        // A profile's WeChat binding that was cancelled or failed leaves this set: this is a login.
        ParamConfig.IS_UPDATE_USERINFO = false;
        // sendReq hands the request to the WeChat client and returns; the auth result does not
        // come back through this method.
        CusApp.api.sendReq(req);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only logged and passed on to BaseActivity; this screen acts on none of them.
        LogUtil.d(TAG, "回调：requestCode [" + requestCode + "] resultCode[" + resultCode + "] data " + data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
