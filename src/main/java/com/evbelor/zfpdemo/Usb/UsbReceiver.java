/*
 * Reacts to broadcast intents: a toast when a USB device is attached or detached, and a refresh
 * call when the Bluetooth adapter changes state; other actions are ignored.
 */
package com.evbelor.zfpdemo.Usb;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

public class UsbReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action throws here and is caught below, so an exception does not escape
		// onReceive.
		try {
			String action = intent.getAction();
			if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
				Toast.makeText(context, "usb插入AAA", Toast.LENGTH_SHORT).show();
			} else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
				Toast.makeText(context, "usb拔出 BBB", Toast.LENGTH_SHORT).show();
			}  else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				refresh();
			}
		} catch (Exception e) {
		}
	}

	private void refresh() {
		
	}
	

}
