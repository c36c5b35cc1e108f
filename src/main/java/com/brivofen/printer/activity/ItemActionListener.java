/*
 * Delete button handler bound to one row position. It forwards that position to the adapter's
 * onItemAction and does nothing while no listener is set.
 */
package com.brivofen.printer.activity;

import android.view.View;

final class ItemActionListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	final int position;

	ItemActionListener(DeviceListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if(this.adapter.listener != null) {
			this.adapter.listener.onItemAction(this.position);
		}
	}
}
