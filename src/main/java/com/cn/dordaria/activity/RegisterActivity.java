/*
 * Registers a user by phone number in three server round trips. The code button requests an SMS
 * code, the register button asks the server to check the entered code, and only a successful check
 * triggers the registration request itself. Each request is built on a new thread and sent through
 * OKHttpClientUtils. Its callback hands the raw response body to handler with a what code (1 send,
 * 2 verify, 3 register, 0 any network failure), and handler parses it on the main thread and
 * decides the next step. When the activity is started with a WxUserInfo extra, that profile fills
 * the registration fields, and success also stores the login and opens MainActivity.
 */
package com.cn.dordaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.config.ParamConfig;
import com.cn.dordaria.entries.WxUserInfo;
import com.cn.dordaria.utils.ImageUtils;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.SPUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.utils.Util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private final static String TAG="RegisterActivity";

    @BindView(R.id.edit_reg_username)
    EditText editRegUsername;
    @BindView(R.id.img_account)
    ImageView imgAccount;
    @BindView(R.id.edit_reg_check_code)
    EditText editRegCheckCode;
    @BindView(R.id.img_check_code)
    ImageView imgCheckCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.edit_reg_pwd)
    EditText editRegPwd;
    @BindView(R.id.img_pwd)
    ImageView imgPwd;
    @BindView(R.id.edit_reg_repwd)
    EditText editRegRepwd;
    @BindView(R.id.img_repwd)
    ImageView imgRepwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.wechat_login)
    RelativeLayout wechatLogin;

    /**
     * Optional profile from the intent's "wxUser" extra; when it is null, registration sends empty
     * name, sex, address and WeChat fields and the activity only finishes after success.
     */
    WxUserInfo wxUser;
    /**
     * True while the countdown ticks, set in onTick and cleared in onFinish; onBtnGetcodeClicked
     * reads it to refuse another request.
     */
    boolean running=false;
    /**
     * Runs for 60 seconds in 1 second ticks, showing the seconds left on the code button, then
     * re-enables the button for a resend.
     */
    private CountDownTimer downTimer=new CountDownTimer(60*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            running=true;
            // Integer division drops the milliseconds, so 45800 ms left shows as 45.
            btnGetcode.setText((millisUntilFinished/1000)+"秒");
        }

        @Override
        public void onFinish() {
            running=false;
            btnGetcode.setText("重新发送");
            btnGetcode.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Null when the extra is absent, as for a plain phone registration; the toast asks a
        // WeChat user to bind a phone number.
        wxUser= (WxUserInfo) getIntent().getSerializableExtra("wxUser");
        if(wxUser!=null){
            ToastUtil.showToast(RegisterActivity.this,"请绑定手机号");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from writing to btnGetcode after the activity is destroyed.
        downTimer.cancel();
    }

    @OnClick(R.id.btn_getcode)
    public void onBtnGetcodeClicked() {
        String phone=editRegUsername.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast(RegisterActivity.this,"请先输入手机号");
            return;
        }else {
            // A running countdown means a code was requested less than 60 seconds ago, so the tap
            // sends nothing and the button stays disabled until onFinish enables it.
            if(running) {
                btnGetcode.setEnabled(false);
                return;
            } else
                downTimer.start();
        }

        // The countdown has already started here, so it keeps running even if this request fails
        // and case 0 reports it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("phone",editRegUsername.getText().toString().trim());
                    jsonObject.put("type","1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-backend.example/rest/login/sendSms", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "获取验证码失败: "+e.getMessage() );
                        // OkHttp calls back on its own thread, so results travel through handler
                        // to reach the UI thread.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read into a string here because it can be consumed only once
                        // and handleMessage parses it later.
                        String result=response.body().string();
                        Message msg=new Message();
                        // what 1 marks the reply to the send-code request.
                        msg.what=1;
                        msg.obj=result;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    @OnClick(R.id.btn_register)
    public void onBtnRegisterClicked() {
        // Only phone and code are checked here; the password checks wait in register(), which runs
        // only after the server accepts the code.
        String phone=editRegUsername.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showErrorToast(RegisterActivity.this,"手机号不能为空");
            return;
        }
        String verifiCode=editRegCheckCode.getText().toString().trim();
        if(TextUtils.isEmpty(verifiCode)){
            ToastUtil.showErrorToast(RegisterActivity.this,"验证码不能为空");
            return;
        }
        verifyCode();
    }

    /**
     * Sends phone and code to the check endpoint; a reply with code "0" in handler case 2 is what
     * calls register().
     */
    private void verifyCode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String phone=editRegUsername.getText().toString().trim();
                final String verifiCode=editRegCheckCode.getText().toString().trim();
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("phone",phone);
                    jsonObject.put("verifCode",verifiCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-backend.example/rest/login/checkVerifCode", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG,"校验验证码: "+e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result=response.body().string();
                        Message msg=new Message();
                        msg.what=2;
                        msg.obj=result;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Called only from handleMessage case 2 on the main thread, so it can read the fields and show
     * toasts. It re-checks phone and code because the fields may have changed since the check.
     */
    private void register() {
        //ParamMap:userPhone，userPassword，userName,userSex,userEmail,userAddress
        final String phone=editRegUsername.getText().toString().trim();
        String pwd=editRegPwd.getText().toString().trim();
        final String repwd=editRegRepwd.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showToast(RegisterActivity.this,"手机号不能为空");
            return;
        }
        String verifiCode=editRegCheckCode.getText().toString().trim();
        if(TextUtils.isEmpty(verifiCode)){
            ToastUtil.showToast(RegisterActivity.this,"验证码不能为空");
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            ToastUtil.showToast(RegisterActivity.this,"密码不能为空");
            return;
        }
        // Both values were trimmed, so entries that differ only in leading or trailing spaces
        // count as equal.
        if(!pwd.equals(repwd)){
            ToastUtil.showToast(RegisterActivity.this,"两次输入密码不一致");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("userPhone",phone);
                    jsonObject.put("userPassword",Util.md5Decode32(repwd));//密码以MD5加密
                    // Each WeChat-derived value falls back to an empty string when there is no
                    // wxUser.
                    jsonObject.put("userName",wxUser==null?"":wxUser.getNickname());
                    jsonObject.put("userSex",wxUser==null?"":wxUser.getSex());
                    jsonObject.put("userEmail","");
                    // With a profile, the address joins province and city with one space, e.g.
                    // "Zhejiang Hangzhou".
                    jsonObject.put("userAddress",wxUser==null?"":wxUser.getProvince()+" "+wxUser.getCity());
                    jsonObject.put("weChatNo",wxUser==null?"":wxUser.getNickname());
                    jsonObject.put("weChatOpenId",wxUser==null?"":wxUser.getOpenid());
                    // The avatar comes from the static path in ParamConfig, not from wxUser, and
                    // an empty path sends an empty string.
                    if(!TextUtils.isEmpty(ParamConfig.WX_HEAD_IMGPATH)){
                        jsonObject.put("headBase64",ImageUtils.imageToBase64(ParamConfig.WX_HEAD_IMGPATH));//获取图片的BASE64值
                    }else {
                        jsonObject.put("headBase64","");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-backend.example/rest/user/appRegister", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG,"注册: "+e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result=response.body().string();
                        Message msg=new Message();
                        msg.what=3;
                        msg.obj=result;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    /**
     * The activity is constructed on the main thread, so Looper.myLooper() gives the main looper
     * and every case below runs on the UI thread.
     */
    Handler handler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // A network failure in any of the three requests lands here and shows the same
                // message.
                case 0:
                    ToastUtil.showToast(RegisterActivity.this,"发送失败");
                    break;
                case 1:
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        // The server signals success with the string code "0"; any other code
                        // shows the server's message. A body that is not JSON or lacks these keys
                        // only prints a stack trace.
                        if(jsonObject.getString("code").equals("0")){
                            // A successful send shows nothing; the returned data is only logged.
                            LogUtil.d(TAG,"发送短信验证码: "+jsonObject.getString("data"));
                        }else {
                            ToastUtil.showToast(RegisterActivity.this,jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        if(jsonObject.getString("code").equals("0")){
                            // A successful check is the only path into register().
                            register();
                        }else {
                            ToastUtil.showToast(RegisterActivity.this,jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        final JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        if(jsonObject.getString("code").equals("0")){
                            LogUtil.d(TAG,"注册成功: "+jsonObject.getJSONObject("data").toString());
                            ToastUtil.showToast(RegisterActivity.this,"注册成功");
                            // Waits 1500 ms so the success toast stays visible before finish().
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a WeChat-linked registration is logged in at once: the
                                    // returned user is saved under login_user and MainActivity is
                                    // opened. A plain registration just finishes.
                                    if(wxUser!=null){
                                        try {
                                            SPUtils.put(RegisterActivity.this,"login_user",jsonObject.getJSONObject("data").toString());//保存登录用户到SP
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            },1500);
                        }else {
                            ToastUtil.showToast(RegisterActivity.this,jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @OnClick(R.id.wechat_login)
    public void onWechatLoginClicked() {
        LoginActivity.wechatLogin(this);
    }
}
