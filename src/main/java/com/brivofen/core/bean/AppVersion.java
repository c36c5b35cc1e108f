/*
 * Holds a version-check reply as plain public fields: one nested AppVersionBean carrying string
 * details and three int flags, with no logic of its own.
 */
package com.brivofen.core.bean;

public class AppVersion {

    public AppVersionBean AppVersion;

    /**
     * APP 版本号信息
     */
    public static class AppVersionBean {
        public String AppName;
        public String AppType;
        public String Vcode;
        public String Vname;
        public String ChannelId;
        public String DownLoadUrl;
        public String PackName;
        public String Tip;
        public int IsUpdate;
        public int Result;
        public int IsForce;
    }
}
