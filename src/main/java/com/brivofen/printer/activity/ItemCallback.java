/*
 * Row callbacks from DeviceListAdapter for status toggles and delete actions, given by position.
 */
package com.brivofen.printer.activity;

public interface ItemCallback {
	void onItemToggled(int position);
	void onItemAction(int position);
}
