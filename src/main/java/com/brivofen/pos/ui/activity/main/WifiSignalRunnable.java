/*
 * Runs on the UI thread to draw a Wi-Fi level on the sale activity, choosing that level's icon
 * from the receiver's wifiIcons. When a nav bar exists, it also gets the level; level must be 0 to
 * 3.
 */
package com.brivofen.pos.ui.activity.main;

final class WifiSignalRunnable implements Runnable {
	final SaleNetworkReceiver receiver;
	final int level;

	WifiSignalRunnable(SaleNetworkReceiver receiver, int level) {
		this.receiver = receiver;
		this.level = level;
	}

	@Override
	public final void run() {
		receiver.activity.ivSign.setImageResource(receiver.wifiIcons[level]);
		if (receiver.activity.navBar != null) {
			receiver.activity.navBar.setNetworkIcon(level);
		}
	}
}
