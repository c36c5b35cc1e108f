/*
 * Keeps one shared UsbPort in a static field, null until assigned.
 */
package com.evbelor;

import com.evbelor.zfpdemo.Usb.UsbPort;

public final class UsbPortHolder {
    public static UsbPort usbPort;
}
