/*
 * Global mutable state: two flags that both start false, the download address opened by
 * MainActivity's prompt, and a store page address.
 */
package com.evbelor;

public final class Links {
    public static boolean defsLoaded = false;
    public static boolean serverChecked = false;
    
    public static String downloadUrl = "https://downloads.example/download/ZFPLabServer_v1.7.4.apk";
    public static String storeUrl = "https://play.google.com/store/apps/details?id=com.evbelor.zfplabserver";            
}
