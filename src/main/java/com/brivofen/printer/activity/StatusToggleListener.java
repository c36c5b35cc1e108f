/*
 * Status button handler for one row. It flips the row map's "status" text and "statusConn" flag
 * according to the isRun value captured when the row was drawn, then calls onItemToggled. It does
 * not refresh the adapter itself.
 */
package com.brivofen.printer.activity;

import android.view.View;

final class StatusToggleListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	final boolean isRun;
	final int position;

	StatusToggleListener(DeviceListAdapter adapter, boolean isRun, int position) {
		this.adapter = adapter;
		this.isRun = isRun;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if(isRun) {
			adapter.items.get(this.position).put("statusConn", false);
			adapter.items.get(this.position).put("status", "连接");
		}else {
			adapter.items.get(this.position).put("statusConn", true);
			adapter.items.get(this.position).put("status", "关闭");
		}
		if(adapter.listener != null) {
			adapter.listener.onItemToggled(this.position);
		}
	}
}
