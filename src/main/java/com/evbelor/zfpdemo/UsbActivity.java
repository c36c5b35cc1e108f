/*
 * On create, the activity shows the saved device key and whether the shared port is open, then
 * fills the list from UsbManager once. Picking a device saves its key, then either opens it at
 * once or asks for permission, and permissionReceiver finishes the open when the answer arrives.
 * openPort closes any earlier shared port before replacing it, and the receiver stays registered
 * from onCreate to onDestroy.
 */
package com.evbelor.zfpdemo;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbelor.PrefsStore;
import com.evbelor.UsbPortHolder;
import com.evbelor.zfpdemo.Adapters.DeviceAdapter;
import com.evbelor.zfpdemo.Usb.UsbPort;

import java.util.ArrayList;
import java.util.List;

/**
 * The fiscal printer on a USB port: lists the attached USB devices; the one picked is kept as
 * "/productId/vendorId" under ZFTLAB_FP_USB_DEVICE in ZFP_SETTINGS, opened (after the user allows
 * it) and shared as UsbPortHolder.usbPort, which the direct FiscalCommandBuilder frames go to.
 */
public class UsbActivity extends AppCompatActivity {
    /**
     * Action of the permission broadcast; select aims it at this package and onCreate registers
     * the receiver for it.
     */
    static final String ACTION_USB_PERMISSION = "com.evbelor.zfpdemo.USB_PERMISSION";

    private UsbManager usbManager;
    private final List<UsbDevice> devices = new ArrayList<>();
    private TextView selectedText;
    private TextView connectedText;
    private PrefsStore prefs;

    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A denial, or a reply without a device, only updates the status text.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                openPort(device);
            } else {
                connectedText.setText("USB permission denied");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb);
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        prefs = new PrefsStore(this, "ZFP_SETTINGS");
        selectedText = (TextView) findViewById(R.id.tv_selected);
        connectedText = (TextView) findViewById(R.id.tv_connected);
        // Until a device is picked, the text shows the default key.
        selectedText.setText(prefs.getString("ZFTLAB_FP_USB_DEVICE", "/22336/1155"));
        showState();

        // The list is a snapshot, so devices attached later do not appear until the activity is
        // created again.
        devices.addAll(usbManager.getDeviceList().values());
        ListView list = (ListView) findViewById(R.id.lv);
        list.setAdapter(new DeviceAdapter(this, devices));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(devices.get(position));
            }
        });
        registerReceiver(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(permissionReceiver);
        super.onDestroy();
    }

    final void select(UsbDevice device) {
        // For product id 22336 and vendor id 1155 the key is "/22336/1155".
        String key = "/" + device.getProductId() + "/" + device.getVendorId();
        prefs.put("ZFTLAB_FP_USB_DEVICE", key).commit();
        selectedText.setText(key);
        if (usbManager.hasPermission(device)) {
            openPort(device);
        } else {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName());
            // The reply comes to permissionReceiver, which calls openPort if access was granted.
            usbManager.requestPermission(device, PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE));
        }
    }

    final void openPort(UsbDevice device) {
        // Stop and close the previous port so its pump thread and claimed interface are released
        // before another port takes its place.
        if (UsbPortHolder.usbPort != null) {
            UsbPortHolder.usbPort.stopRead();
            UsbPortHolder.usbPort.closePort();
        }
        UsbPort port = new UsbPort(getApplicationContext(), device);
        if (port.openPort()) {
            port.startReading();
        }
        // The port is stored even if openPort failed, so showState then reports Not connected.
        UsbPortHolder.usbPort = port;
        showState();
    }

    private void showState() {
        // Connected only when a shared port exists and holds a connection.
        boolean open = UsbPortHolder.usbPort != null && UsbPortHolder.usbPort.isOpen();
        connectedText.setText(open ? "Connected" : "Not connected");
    }
}
