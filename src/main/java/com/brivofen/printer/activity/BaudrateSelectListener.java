/*
 * Spinner selection handler that parses the chosen entry of the activity's baudrates array as an
 * int and stores it in the activity's baudrate field.
 */
package com.brivofen.printer.activity;

import android.view.View;
import android.widget.AdapterView;

final class BaudrateSelectListener implements AdapterView.OnItemSelectedListener {
	final SerialPortActivity activity;
	BaudrateSelectListener(SerialPortActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.baudrate = Integer.parseInt(activity.baudrates[position]);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
