/*
 * Spinner selection handler that copies the chosen entry of the activity's portPaths into
 * portPath. While portPaths is null, the selection is ignored and portPath keeps its previous
 * value.
 */
package com.brivofen.printer.activity;

import android.view.View;
import android.widget.AdapterView;

final class PortSelectListener implements AdapterView.OnItemSelectedListener {
	final SerialPortActivity activity;
	PortSelectListener(SerialPortActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if(activity.portPaths != null) {
			activity.portPath = activity.portPaths[position];
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
