package com.brivofen.printer;

import com.brivofen.pos.R;

/** The layouts of the Bluetooth device list. */
@SuppressWarnings("unused")
public final class Layouts {
	public static final int activityBtDevices = R.layout.activity_bt_devices;
	public static final int deviceNameItem = R.layout.device_name_item;
}
