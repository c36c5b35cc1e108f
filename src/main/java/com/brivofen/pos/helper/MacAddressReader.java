/*
 * Returns the device's Wi-Fi MAC address as uppercase text and caches it in the "APP" preferences,
 * so later calls skip the lookup. On a cache miss it asks WifiManager, turning Wi-Fi on if it was
 * off. When the reported address is 02:00:00:00:00:00, it reads the wlan0 interface through
 * NetworkInterface and, if that yields null, the sysfs address file. Wi-Fi is switched back off if
 * it started off, and an empty result is stored as 02:00:00:00:00:00.
 */
package com.brivofen.pos.helper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTConst;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 获取设备MAC地址
 *
 */
public final class MacAddressReader {

    /**
     * MAC地址读取
     */
    private static String readWlanMac() {
        String macSerial = null;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0 is used; if none exists, or listing throws, the
                // method returns null, which sends the caller to the sysfs fallback.
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] mac = nif.getHardwareAddress();
                // No hardware address gives "" rather than null, so the caller skips the file
                // fallback and later stores the placeholder.
                if (mac == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus a colon, and the trailing colon
                // is then dropped.
                for (byte aMac : mac) buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception ex) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return macSerial;
    }

    /**
     * 读取设备的MacAddress
     */
    public static String getMacAddress(Context context) {
        SharePreferenceUtils pUtils = new SharePreferenceUtils(context, "APP");
        String mac = pUtils.getString(KFTConst.PREFS_MAC_ADDRESS, "");
        if (!StringUtils.isEmpty(mac)) {
            return mac;
        }
        // 先打开wifi
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        boolean originalState = wifiManager.isWifiEnabled();
        if (!originalState) {
            wifiManager.setWifiEnabled(true);
        }
        if (wifiinfo != null && "02:00:00:00:00:00".equals(wifiinfo.getMacAddress())) {
            try {
                String macAddr = readWlanMac();
                if (macAddr != null) {
                    mac = macAddr.toUpperCase();
                } else {
                    int originalTate = wifiManager.getWifiState();
                    wifiManager.setWifiEnabled(true);
                    File f = new File("/sys/class/net/wlan0/address");

                    FileInputStream fin = new FileInputStream(f);

                    String result = readStream(fin);
                    fin.close();
                    // Wi-Fi is left enabled only if it was in the enabled state before this
                    // fallback switched it on.
                    wifiManager.setWifiEnabled(WifiManager.WIFI_STATE_ENABLED == originalTate);

                    mac = result.toUpperCase();
                }

            } catch (IOException e) {
                Log.e("MobileAccess", "Erreur lecture propriete Adresse MAC");
            } catch (Exception e) {
                Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
            }
        } else {
            // No connection info or no address returns "" without caching, after restoring the
            // original Wi-Fi state.
            if (wifiinfo == null || wifiinfo.getMacAddress() == null) {
                if (!originalState) {
                    wifiManager.setWifiEnabled(false);
                }
                return "";
            } else {
                mac = wifiinfo.getMacAddress().toUpperCase();
            }
        }
        if (!originalState) {
            wifiManager.setWifiEnabled(false);
        }
        if (StringUtils.isEmpty(mac)) {
            mac = "02:00:00:00:00:00".toUpperCase();
        }
        pUtils.put(KFTConst.PREFS_MAC_ADDRESS, mac).commit();
        return mac;
    }

    /**
     * Reads the whole stream as UTF-8 in 2048-char chunks and closes the stream even when reading
     * fails.
     */
    private static String readStream(InputStream is) throws IOException {
        Writer sw = new StringWriter();

        char[] buf = new char[2048];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buf)) != -1) sw.write(buf, 0, n);
        } finally {
            is.close();
        }
        return sw.toString();
    }
}
