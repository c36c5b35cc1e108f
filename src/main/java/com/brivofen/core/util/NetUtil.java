package com.brivofen.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network state checks.
 */
public class NetUtil {

    /** Answer of {@link #isNetWorkAvailableOfGet}. */
    public interface OnNetCheckListener {
        void onResult(boolean isAvailable, int responseCode, String responseMessage);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isCheckNetworkAvailable(context) != 0;
    }

    /** 0: no network, 1: a wired (or other) connection, 2: Wi-Fi. */
    public static int isCheckNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }

    /** The device's address on the local network, "" when there is none. */
    public static String getIP(Context context) {
        return isNetworkAvailable(context) ? com.brivofen.net.NetworkUtil.getLocalIp() : "";
    }

    /**
     * Tells on the main thread whether a GET of {@code url} gets an HTTP answer below 500
     * (the request itself runs on its own thread).
     */
    public static void isNetWorkAvailableOfGet(String url, OnNetCheckListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok;
            int code = -1;
            String message;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                code = conn.getResponseCode();
                message = conn.getResponseMessage();
                conn.disconnect();
                ok = code > 0 && code < 500;
            } catch (Exception e) {
                ok = false;
                message = e.toString();
            }
            boolean available = ok;
            int responseCode = code;
            String responseMessage = message;
            main.post(() -> listener.onResult(available, responseCode, responseMessage));
        }, "net-check").start();
    }
}
