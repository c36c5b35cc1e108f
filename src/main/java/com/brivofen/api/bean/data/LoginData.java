/*
 * Login response: timezone, time values, access token, language and a system-closed flag.
 */
package com.brivofen.api.bean.data;

import com.google.gson.annotations.SerializedName;

/**
 *
 类说明:登录服务器返回数据封装类
 */
public class LoginData {


    public int timezone;
    /** 东八区当前时间 */
    public String utcTime;
    public long toTime;
    /**
     * Filled from the JSON key expireTime.
     */
    @SerializedName("expireTime")
    public long systemClosedTime;
    public String accessToken;
    public String language;
    public int extend;

    public boolean systemClosed;
}
