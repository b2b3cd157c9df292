package com.cn.dordaria.config;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps the app context and the WeChat API registered with the app id, and gives
 * WorkManager its configuration on demand.
 */
public class CusApp extends Application implements Configuration.Provider {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static Context context;

    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
