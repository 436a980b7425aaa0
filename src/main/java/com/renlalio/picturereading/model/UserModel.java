/*
 * Serializable logged-in user whose field names match the account server's JSON, so Gson can fill
 * it directly. id and account have no setters and are filled by Gson from that JSON. nickName,
 * user_Img and day can be changed locally and saved back.
 */
package com.renlalio.picturereading.model;

import java.io.Serializable;

/**
 * 登录用户，字段名与账号服务器返回的 JSON 一致
 */
public class UserModel implements Serializable {
    /**
     * If the JSON has no id, Gson keeps this default because the class has a no-argument
     * constructor; the other strings stay null instead.
     */
    private String id = "";
    private String account;
    private String nickName;
    private String user_Img;
    /**
     * Stays 0 when the JSON has no day value.
     */
    private int day;

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUser_Img() {
        return user_Img;
    }

    public void setUser_Img(String user_Img) {
        this.user_Img = user_Img;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
