/*
 * Plain holder of the user's profile, with a getter and a setter for each field. Every field is a
 * String and starts as null, so readers must handle any profile value that was never stored.
 */
package com.cn.dordaria.entries;

/**
 * The logged-in user, stored as JSON under the "login_user" preference (the login answer's data).
 */
public class LoginUser {
    private String userName;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    private String userSex;
    /**
     * Neither phone nor email gets a format check; the setters store whatever they are given.
     */
    private String userPhone;
    private String userAddress;
    private String userEmail;
    private String headBase64;
    private String weChatNo;
    private String weChatOpenId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getHeadBase64() {
        return headBase64;
    }

    public void setHeadBase64(String headBase64) {
        this.headBase64 = headBase64;
    }

    public String getWeChatNo() {
        return weChatNo;
    }

    public void setWeChatNo(String weChatNo) {
        this.weChatNo = weChatNo;
    }

    public String getWeChatOpenId() {
        return weChatOpenId;
    }

    public void setWeChatOpenId(String weChatOpenId) {
        this.weChatOpenId = weChatOpenId;
    }
}
