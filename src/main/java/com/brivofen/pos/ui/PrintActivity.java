/*
 * Base activity for printing screens that holds one USB printer link: the manager, the connection,
 * the claimed interface and the bulk read and write endpoints. openUsbDevice fills these for a
 * device and replaces any earlier connection. onCreate registers a receiver for the
 * "kft.act.changeUsbDevice" broadcast, kept until onDestroy, and reads whether the shop's sale
 * type is restaurant.
 */
package com.brivofen.pos.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.brivofen.core.BaseActivity;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.global.KFTApplication;

/**
 * Base for activities that print.
 *
 * Keeps the usb connection and listens for usb device changes.
 */
public abstract class PrintActivity<T extends BasePresenter> extends BaseActivity<T> {
    private final String tag = "PrintBaseActivity";

    //usb device call this action when permission request returned
    public final String permissionAction = "com.android.example.USB_PERMISSION";

    //handle usb permission request
    public BroadcastReceiver permissionReceiver = new UsbPermissionReceiver(this);

    private BroadcastReceiver detachReceiver;

    protected boolean active = false;

    /**
     * Must be set before openUsbDevice runs, which calls openDevice on it.
     */
    UsbManager usbManager;
    UsbDeviceConnection connection;

    UsbInterface usbInterface;
    UsbEndpoint readEndpoint;
    UsbEndpoint writeEndpoint;

    /**
     * True when SALE_TYPE matches the restaurant label, ignoring case; an unset value reads as ""
     * and gives false.
     */
    private boolean restaurantMode;

    SharePreferenceUtils prefs;

    private PrintReceiver attachReceiver;

    // opens the device and picks its bulk endpoints
    static void openUsbDevice(PrintActivity activity, UsbDevice device) {
        // Only interface 0 is used; a device with no interfaces leaves every field unchanged.
        int interfaceCount = device.getInterfaceCount();
        int i = 0;
        UsbInterface usbInterface;
        if (interfaceCount > 0) {
            usbInterface = device.getInterface(0);
        } else {
            usbInterface = null;
        }
        if (usbInterface != null) {
            activity.usbInterface = usbInterface;
            // The old connection is closed before the new one opens, so the activity never keeps
            // two.
            if (activity.connection != null) {
                activity.connection.close();
            }
            activity.connection = null;
            activity.connection = activity.usbManager.openDevice(device);
            // Passing true forces the claim, detaching any kernel driver bound to the interface;
            // if the claim fails, the new connection is closed and the field left null.
            if (activity.connection != null && activity.connection.claimInterface(usbInterface, true)) {
                for (; i < usbInterface.getEndpointCount(); i++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                    // A bulk OUT endpoint becomes writeEndpoint and a bulk IN endpoint becomes
                    // readEndpoint; when several share a direction, the last one wins.
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                            activity.writeEndpoint = endpoint;
                        } else {
                            activity.readEndpoint = endpoint;
                        }
                    }
                }
            } else if (activity.connection != null) {
                activity.connection.close();
                activity.connection = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //let web views draw the whole page, not only the visible part
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebView.enableSlowWholeDocumentDraw();
            }
        } catch (Exception e) {
            //pass
        }

        attachReceiver = new PrintReceiver(this);
        IntentFilter intentFilter = new IntentFilter("kft.act.changeUsbDevice");
        // Registered here and released in onDestroy, so this receiver lives for the whole
        // activity, not just while it is resumed.
        registerReceiver(attachReceiver, intentFilter);

        prefs = KFTApplication.getInstance().getGlobalPrefs();
        restaurantMode = prefs.getString("SALE_TYPE", "").equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
    }

    @Override
    protected void onPause() {
        // Null-checked because there may be nothing registered; the field is cleared on every
        // pause.
        if (detachReceiver != null) {
            unregisterReceiver(detachReceiver);
        }
        detachReceiver = null;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (attachReceiver != null) {
            unregisterReceiver(attachReceiver);
            attachReceiver = null;
        }
        super.onDestroy();
    }

}
