package com.brivofen.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's IPv4 address on the local network, for the LAN till server.
 */
public class NetworkUtil {

    /** The first IPv4 address that is not a loopback one, else "127.0.0.1". */
    public static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no interfaces to read
        }
        return "127.0.0.1";
    }

    public static String getIp() {
        return getLocalIp();
    }
}
