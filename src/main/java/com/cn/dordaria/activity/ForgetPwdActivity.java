/*
 * Drives a password reset by phone. The code button asks the server to text a verification code
 * and starts a 60-second countdown on itself. The submit button sends that code for checking and,
 * only if the server accepts it, posts the new password. Each request runs on a worker thread and
 * hands its raw JSON reply to the shared handler as message 0 (network failure), 1 (code sent), 2
 * (code checked) or 3 (password changed), so all toasts and chaining happen on the main thread. A
 * reply whose code field is "0" counts as success, and any other reply shows its message field.
 */
package com.cn.dordaria.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.dordaria.R;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.ToastUtil;
import com.cn.dordaria.utils.Util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    private static final String TAG = "ForgetPwdActivity";
    @BindView(R.id.edit_reg_username)
    EditText editRegUsername;
    @BindView(R.id.edit_reg_check_code)
    EditText editRegCheckCode;
    @BindView(R.id.btn_getcode)
    Button btnGetcode;
    @BindView(R.id.edit_reg_pwd)
    EditText editRegPwd;
    @BindView(R.id.edit_reg_repwd)
    EditText editRegRepwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * Set true by each tick and false in onFinish, so it is true while a countdown is running; the
     * code button reads it to refuse a new request.
     */
    boolean running=false;
    /**
     * Counts down 60 seconds in one-second ticks. The tick value is milliseconds remaining, so
     * 42300 ms left shows as 42 through integer division.
     */
    private CountDownTimer downTimer=new CountDownTimer(60000,1000){

        @Override
        public void onTick(long l) {
            running=true;
            btnGetcode.setText((l/1000)+"秒");
        }

        @Override
        public void onFinish() {
            running=false;
            btnGetcode.setText("重新发送");
            btnGetcode.setEnabled(true);
        }
    };

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there even
     * though the HTTP callbacks post from other threads.
     */
    Handler handler=new Handler(Looper.myLooper()){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    ToastUtil.showToast(ForgetPwdActivity.this,"请求失败");
                    break;
                case 1:
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        // getString throws JSONException if the code field is absent, which lands
                        // in the catch below and is only printed.
                        if(jsonObject.getString("code").equals("0")){
                            LogUtil.d(TAG,"发送短信验证码成功");
                        } else {
                            ToastUtil.showToast(ForgetPwdActivity.this,jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        if(jsonObject.getString("code").equals("0")){
                            // Only a confirmed code moves on to the password request, which keeps
                            // the two requests in order.
                            updatePwd();
                        } else {
                            ToastUtil.showToast(ForgetPwdActivity.this,jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(ForgetPwdActivity.this,"请求失败");
                    }
                    break;
                case 3:
                    try {
                        JSONObject jsonObject=new JSONObject(msg.obj.toString());
                        if(jsonObject.getString("code").equals("0")){
                            ToastUtil.showToast(ForgetPwdActivity.this,"修改密码成功");
                            // This Handler binds to the main looper because it is created inside
                            // handleMessage; the 1.5-second delay lets the success toast show
                            // before the screen closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1500);
                        } else {
                            ToastUtil.showToast(ForgetPwdActivity.this,jsonObject.getString("message"));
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
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer write to the button after the activity is
        // destroyed.
        downTimer.cancel();
    }

    @OnClick(R.id.btn_getcode)
    public void onBtnGetcodeClicked() {
        if(TextUtils.isEmpty(editRegUsername.getText().toString().trim())){
            ToastUtil.showToast(this,"请先输入手机号");
            return;
        }
        // While a countdown is active, a click only disables the button and sends nothing, and
        // onFinish enables it again. Otherwise the timer starts before the request is sent, so the
        // countdown runs even if the request fails.
        if(running){
            btnGetcode.setEnabled(false);
            return;
        } else {
            downTimer.start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A JSONException from put is only printed, and the request still goes out with
                // whatever fields were set.
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("phone",editRegUsername.getText().toString().trim());
                    jsonObject.put("type","2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://api.backend.example/rest/login/sendSms", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG,"获取验证码失败: "+e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read to a string on the callback thread, and only that
                        // string crosses to the main thread as msg.obj.
                        String json=response.body().string();
                        Message msg=new Message();
                        msg.what=1;
                        msg.obj=json;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();

    }

    @OnClick(R.id.btn_register)
    public void onBtnRegisterClicked() {
        // Only the phone and code are checked here; the password fields are checked later in
        // updatePwd, after the server has accepted the code.
        if(TextUtils.isEmpty(editRegUsername.getText().toString().trim())){
            ToastUtil.showErrorToast(this,"手机号不能为空");
            return;
        } else if(TextUtils.isEmpty(editRegCheckCode.getText().toString().trim())){
            ToastUtil.showErrorToast(this,"验证码不能为空");
            return;
        }
        verifyCode();
    }

    /**
     * Sends the phone and code for checking; the reply arrives as message 2, which calls updatePwd
     * on success.
     */
    private void verifyCode(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String phone=editRegUsername.getText().toString().trim();
                String verifyCode=editRegCheckCode.getText().toString().trim();
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("phone",phone);
                    jsonObject.put("verifCode",verifyCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://api.backend.example/rest/login/checkVerifCode", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG,"校验验证码: "+e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json=response.body().string();
                        Message msg=new Message();
                        msg.what=2;
                        msg.obj=json;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();
    }

    /**
     * Called from the handler on the main thread, so the fields are read there and captured as
     * locals for the worker thread. It checks again that phone and code are non-empty, then that
     * the password is non-empty and equals its confirmation. Any failed check shows an error toast
     * and sends nothing.
     */
    private void updatePwd(){
        String phone=editRegUsername.getText().toString().trim();
        String pwd=editRegPwd.getText().toString().trim();
        String repwd=editRegRepwd.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtil.showErrorToast(this,"手机号不能为空");
            return;
        } else if(TextUtils.isEmpty(editRegCheckCode.getText().toString().trim())){
            ToastUtil.showErrorToast(this,"验证码不能为空");
            return;
        } else if(TextUtils.isEmpty(pwd)){
            ToastUtil.showErrorToast(this,"密码不能为空");
            return;
        } else if(!pwd.equals(repwd)){
            ToastUtil.showErrorToast(this,"两次输入密码不一致");
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("userPhone",phone);
                    // The two passwords are equal at this point, so passing repwd to
                    // Util.md5Decode32 gives the same result as passing pwd.
                    jsonObject.put("userPassword",Util.md5Decode32(repwd));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OKHttpClientUtils.getInstance().doPostJson("https://api.backend.example/rest/user/updatePwd", jsonObject.toString(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e(TAG,"修改密码: "+e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json=response.body().string();
                        Message msg=new Message();
                        msg.what=3;
                        msg.obj=json;
                        handler.sendMessage(msg);
                    }
                });
            }
        }).start();

    }
}
