/*
 * Central holder of shared-preferences names and keys, locale and channel defaults, device OS info
 * and upload path pieces used across the core package. Many fields, including the preference keys
 * and LOCALE, CHANNEL and VERSION, are non-final, so any code can reassign them at runtime.
 */
package com.brivofen.core.global;

import android.os.Build;

public class CoreConst {
    public static final boolean IS_PRINT_HTTP_LOG = true;

    public static final String PREFS_APP = "APP";
    public static final String PREFS_APP_GLOBAL = "APP_GLOBAL";
    public static final String PREFS_LOGIN_SERVER = "login_server";

    public static String PREFS_AUTH_TOKEN = "authTokenKey";
    public static String PREFS_LOGIN_ID = "loginUserId";
    public static String PREFS_CRASH = "Crash";
    public static String PREFS_COMPANY_NO = "companyNo";
    public static String PREFS_ONLY_ONCE = "onlyOnce";
    public static String PREFS_SKIN = "skin";
    public static String PREFS_PRINT_CHARSET = "printCharset";
    public static String PREFS_UTC_TIME = "uct_time";
    public static String PREFS_TIME_ZONE = "time_zone";
    public static String PREFS_SERVICE_TIME = "service_time";
    public static String PREFS_MAC_ADDRESS = "macAddress";

    public static String PREFS_UTC_TIME_LOGIN = "uct_time_login";
    public static String PREFS_TIME_ZONE_LOGIN = "time_zone_login";

    public static String TIME_ZONE_INT = "TIME_ZONE_INT";
    public static String TIME_ZONE = "TIME_ZONE";

    /**
     * 语言Key
     */
    public static final String LOCALE_KEY = "locale";

    /**
     * This is only a starting value, because CoreApp.getLocale replaces it with the stored code,
     * which may be null.
     */
    public static String LOCALE = "zh_CN";
    public static String CHANNEL = "1";
    public static String VERSION = "1.0.0";
    /**
     * Read once, when the class is initialised, from the running device's Android release string.
     */
    public static final String OS_INFO = Build.VERSION.RELEASE;

    public static final String PLATFORM = "android";

    // 上传服务器域名
    public static final String UPLOAD_SERVICE = "https://";
    // 版本
    public static final String UPLOAD_VER = "v1";
    // 图片上传路径
    public static final String UPLOAD_IMAGE = UPLOAD_VER + "/image";
    // 音频上传路径
    public static final String UPLOAD_AUDIO = UPLOAD_VER + "/audio";
    // 文件上传路径
    public static final String UPLOAD_FILE = UPLOAD_VER + "/file";

}
