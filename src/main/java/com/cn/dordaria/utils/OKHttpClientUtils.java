package com.cn.dordaria.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One OkHttpClient for the app's backend requests. When the system property server.url is set
 * (e.g. http://127.0.0.1:8080), every request goes to that scheme, host and port, path and query
 * kept; unset, the addresses are used as written.
 */
public class OKHttpClientUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OKHttpClientUtils instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static synchronized OKHttpClientUtils getInstance() {
        if (instance == null) {
            instance = new OKHttpClientUtils();
        }
        return instance;
    }

    /**
     * Posts the JSON body asynchronously; the callback runs on OkHttp's thread.
     */
    public void doPostJson(String url, String json, Callback callback) {
        Request request = new Request.Builder()
                .url(serverUrl(url))
                .post(RequestBody.create(JSON, json))
                .build();
        client.newCall(request).enqueue(callback);
    }

    private static HttpUrl serverUrl(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("server.url");
        if (server == null || server.isEmpty()) {
            return httpUrl;
        }
        HttpUrl target = HttpUrl.get(server);
        return httpUrl.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
