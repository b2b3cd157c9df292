package com.cn.dordaria.listener;

/**
 * Called by WXEntryActivity with the WeChat user (WxUserInfo) once a WeChat login succeeded.
 */
public interface WxCallBack {
    void LoginSuccess(Object result);
}
