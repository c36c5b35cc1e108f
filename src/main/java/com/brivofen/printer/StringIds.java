package com.brivofen.printer;

import com.brivofen.pos.R;

/** The string resources of the printer screens and messages. */
@SuppressWarnings("unused")
public final class StringIds {
	public static final int printJobSent = R.string.print_job_sent;
	public static final int statusConnected = R.string.printer_status_connected;
	public static final int statusNotConnected = R.string.printer_status_not_connected;
	public static final int noConnectionMethod = R.string.printer_no_connection_method;
	public static final int noPairedDevices = R.string.no_paired_devices;
	public static final int bluetoothDevicesTitle = R.string.bluetooth_devices_title;
	public static final int bluetoothNotEnabled = R.string.bluetooth_not_enabled;
	public static final int deviceListHeader = R.string.device_list_header;
	public static final int printerconnecting = R.string.printer_connecting;
	public static final int connect = R.string.printer_connect;
	public static final int connectfailed = R.string.printer_connect_failed;
	public static final int failed = R.string.printer_failed;
	public static final int printerconnected = R.string.printer_connected;
	public static final int connected = R.string.printer_status_connected;
	public static final int printerdisconnected = R.string.printer_disconnected;
	public static final int nodevices = R.string.printer_no_devices;
}
