/*
 * Shows a bundled text document. The type extra picks the user agreement (agreement.txt) when it
 * is "xieyi", and the privacy policy (service.txt) for any other or missing value. onCreate reads
 * that asset line by line into stringBuilder and puts the result in one scrollable text view.
 */
package com.cn.dordaria.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    TextView txt_back, texture, txt_title;
    StringBuilder stringBuilder = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        txt_back = findViewById(R.id.txt_back);
        texture = findViewById(R.id.texture);
        // Lets the text view scroll its own content, since the whole document goes into this
        // single view.
        texture.setMovementMethod(ScrollingMovementMethod.getInstance());
        txt_title = findViewById(R.id.txt_title);
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            InputStream in;
            // Comparing from the literal side keeps a missing extra (null) from throwing; null
            // falls to the privacy branch.
            if ("xieyi".equals(getIntent().getStringExtra("type"))) {
                txt_title.setText("用户协议");
                in = getAssets().open("agreement.txt");
            } else {
                txt_title.setText("隐私政策");
                in = getAssets().open("service.txt");
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = bufferedReader.readLine();
            int i = 0;
            while (line != null) {
                stringBuilder.append(line + "\n");
                line = bufferedReader.readLine();
                i++;
                if (i == 200) {
                    break;
                }
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.d("KZYY", stringBuilder.toString());
        texture.setText(stringBuilder.toString());
    }
}
