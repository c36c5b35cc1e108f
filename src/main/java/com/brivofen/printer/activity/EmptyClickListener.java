/*
 * Click handler whose onClick does nothing. DeviceListAdapter attaches it to each row's right
 * icon.
 */
package com.brivofen.printer.activity;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	EmptyClickListener(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
	}
}
