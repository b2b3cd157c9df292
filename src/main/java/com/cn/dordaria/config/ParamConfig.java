package com.cn.dordaria.config;

/**
 * Values shared between screens while the app runs.
 */
public class ParamConfig {

    /**
     * Local path of the saved WeChat head image, empty until one is saved.
     */
    public static String WX_HEAD_IMGPATH = "";

    /**
     * True while a WeChat authorization was started from the profile editor.
     */
    public static boolean IS_UPDATE_USERINFO = false;
}
