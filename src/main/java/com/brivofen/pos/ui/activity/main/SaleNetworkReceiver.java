/*
 * Keeps the sale activity's network icon current and forwards the app's own broadcasts to the
 * activity. Connectivity, RSSI and Wi-Fi state broadcasts either set a wired icon or compute a
 * Wi-Fi level from 0 to 3. The level is drawn by posting a WifiSignalRunnable to the UI thread,
 * and with no usable network the activity's runMainThreadTask is called. The app actions reprint a
 * ticket, reload the first pre-sale, request the sales total, or store a product download time and
 * count.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;

final class SaleNetworkReceiver extends BroadcastReceiver {
	final SaleActivity activity;
	/**
	 * Indexed by signal level, so a level passed to WifiSignalRunnable must stay within 0 to 3.
	 */
	int[] wifiIcons = {R.mipmap.ic_wifi_1, R.mipmap.ic_wifi_2, R.mipmap.ic_wifi_3,
			R.mipmap.ic_wifi_4};

	SaleNetworkReceiver(SaleActivity activity) {
		this.activity = activity;
	}

	private void updateWifiSignal() {
		WifiManager wifiMgr = (WifiManager) activity.mActivity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		// Stays 0 when the connection reports no BSSID; otherwise the RSSI is bucketed into 4
		// levels, 0 to 3.
		int wifiLevel = 0;
		if (wifiInfo.getBSSID() != null) {
			wifiLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
		}
		// Guards the index into wifiIcons, which has exactly four entries.
		if (wifiLevel >= 0 && wifiLevel <= 3) {
			activity.runOnUiThread(new WifiSignalRunnable(this, wifiLevel));
		}
	}

	public final void refreshWifiState() {
		ConnectivityManager connManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A Wi-Fi network that is not connected goes to runMainThreadTask, the same path as the
		// no-network case below.
		if (wifiNetworkInfo.isConnected()) {
			updateWifiSignal();
		} else {
			activity.runMainThreadTask();
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A switch on a String throws NullPointerException if the intent has no action.
		switch (action) {
			case "android.net.conn.CONNECTIVITY_CHANGE" :
				int networkType = NetUtil.isCheckNetworkAvailable(activity.mActivity);
				// Per the inline comments, 2 means Wi-Fi and 1 means wired; any other value takes
				// the default branch.
				switch (networkType) {
					case 2 : // wifi
						refreshWifiState();
						break;
					case 1 : // wired
						activity.ivSign.setImageResource(R.mipmap.ic_computer);
						break;
					default :
						activity.runMainThreadTask();
				}
				break;
			case "android.net.wifi.RSSI_CHANGED" :
				refreshWifiState();
				break;
			case "android.net.wifi.WIFI_STATE_CHANGED" :
				// A missing extra counts as disabled; the enabling and disabling states in between
				// match neither branch and are ignored.
				int wifi_state = intent
						.getIntExtra("wifi_state", WifiManager.WIFI_STATE_DISABLED);
				if (wifi_state == WifiManager.WIFI_STATE_DISABLED) {
					activity.runMainThreadTask();
				} else if (wifi_state == WifiManager.WIFI_STATE_ENABLED) {
					updateWifiSignal();
				}
				break;
			case "kft.act.printOrderTicketAgain" :
				Order printerOrder = intent.getParcelableExtra("order");
				activity.mPresenter.getTicket(printerOrder);
				break;
			case "kft.act.refreshSale" :
				activity.reloadFirstPreSale();
				break;
			case "kft.act.refreshSaleByPay" :
				activity.reloadFirstPreSale();
				break;
			case "kft.act.refreshSubtotal" :
				activity.requestSalesTotal();
				break;
			case "kft.act.download.products.lastUpdateTime" :
				// Missing extras default to 0 for both the time and the count.
				activity.lastUpdateTime = intent.getLongExtra("time", 0);
				activity.selectedIndex = intent.getIntExtra("count", 0);
				break;
		}
	}
}
