package com.cn.dordaria.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logging through android.util.Log, and the app's files folder.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
