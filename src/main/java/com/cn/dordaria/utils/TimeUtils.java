package com.cn.dordaria.utils;

import java.util.Locale;

/**
 * Play time as text.
 */
public class TimeUtils {

    /**
     * Milliseconds as m:ss, e.g. 0:00 or 12:05.
     */
    public static String formatHM(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
