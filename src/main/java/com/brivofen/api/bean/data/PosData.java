/*
 * Register record as returned: identity, authorization state, login statistics, version, and flags
 * for forced update and log upload.
 */
package com.brivofen.api.bean.data;

/**
 * 收银机返回信息
 */
public class PosData {


    public String memo1;
    public String authCode;
    public boolean uploadLog;
    public String lastLoginIp;
    public String macAddress;
    public String name;
    public boolean forceUpdate;
    public int id;
    public int loginTimes;
    public String status;
    public boolean deleted;
    public boolean authorized;
    public String memo;
    public String version;

}
