/*
 * Holds a WeChat user's profile fields with getters; openid is the only one with a setter. Being
 * Serializable, a whole profile can be passed as one serialized value.
 */
package com.cn.dordaria.entries;

import java.io.Serializable;

/**
 * A WeChat user, as answered by the sns/userinfo call.
 */
public class WxUserInfo implements Serializable {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    /**
     * A remote image address from WeChat; the path of a saved local copy is kept in
     * ParamConfig.WX_HEAD_IMGPATH.
     */
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
