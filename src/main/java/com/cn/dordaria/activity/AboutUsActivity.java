/*
 * Shows the company info screen. onCreate wires the back button and two links that open
 * AgreementActivity with a type extra, loads the bundled logo through Glide, then calls getData.
 * getData posts an empty body to the company search endpoint from a new thread. Its callback
 * forwards the raw reply to handler as message 1, or sends message 0 on a network failure. handler
 * is the only code that touches the text views: it fills address, phone and account when the code
 * field reads "0", and shows the server message in a toast otherwise.
 */
package com.cn.dordaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cn.dordaria.R;
import com.cn.dordaria.utils.LogUtil;
import com.cn.dordaria.utils.OKHttpClientUtils;
import com.cn.dordaria.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    private static final String TAG = "AboutUsActivity";
    TextView txt_back;
    TextView txt_version, txt_address, txt_tel, txt_account, txt_1, txt_2;
    ImageView img_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        txt_version = findViewById(R.id.txt_version);
        txt_address = findViewById(R.id.txt_address);
        txt_tel = findViewById(R.id.txt_tel);
        img_logo = findViewById(R.id.img_logo);
        txt_account = findViewById(R.id.txt_account);
        txt_back = findViewById(R.id.txt_back);
        txt_1 = findViewById(R.id.txt_1);
        txt_2 = findViewById(R.id.txt_2);
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txt_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, AgreementActivity.class);
                // The "xieyi" value makes AgreementActivity show the user agreement; any other
                // value, such as "yinsi" below, selects the privacy policy.
                intent.putExtra("type", "xieyi");
                startActivity(intent);
            }
        });

        txt_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, AgreementActivity.class);
                intent.putExtra("type", "yinsi");
                startActivity(intent);
            }
        });

        // The placeholder keeps the image area transparent until the logo resource has loaded;
        // these options apply only to that one request.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.transparent);
        options.circleCropTransform();
        options.transforms(new RoundedCorners(20));
        Glide.with(this).load(R.mipmap.logo).apply(options).into(img_logo);
        getData();
    }

    /**
     * Created as a field, so it binds to the looper of the thread that builds the activity, the
     * main thread; the network callback posts here instead of touching views itself.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 0 means the request failed; nothing is shown and the fields keep their
                // layout text.
                case 0:
                    break;
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(msg.obj.toString());
                        // Android's getString turns a numeric code into text, so both 0 and "0"
                        // pass; a missing code, data or field throws JSONException, which the
                        // catch below logs without changing the views.
                        if (jsonObject.getString("code").equals("0")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            txt_address.setText(data.getString("companyAddress"));
                            txt_tel.setText(data.getString("companyTel"));
                            txt_account.setText(data.getString("companyWechatNo"));

                            // The version line is fixed text and is not read from the response.
                            txt_version.setText("空中英语 版本v1.0");
                        } else {
                            ToastUtil.showToast(AboutUsActivity.this, "关于我们:" + jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "关于我们: " + e.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * 关于我们
     */
    private void getData() {
        // The request starts from a fresh thread, and its result comes back only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OKHttpClientUtils.getInstance().doPostJson("https://www.app-server.example/rest/system/searchCompany", "", new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("KZYY", "关于我们 : " + e.getMessage());
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // string() reads the whole body at once; the raw text is passed on and
                        // parsed later on the handler's thread.
                        String data = response.body().string();
                        LogUtil.d(TAG, "关于我们: " + data);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                });
            }
        }).start();
    }
}
