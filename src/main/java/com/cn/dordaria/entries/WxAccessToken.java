/*
 * Holds the three fields of WeChat's OAuth token reply; only openid can be changed afterwards, and
 * the two tokens have getters only.
 */
package com.cn.dordaria.entries;

/**
 * The WeChat OAuth token answer (sns/oauth2/access_token and refresh_token).
 */
public class WxAccessToken {
    private String access_token;
    private String refresh_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
