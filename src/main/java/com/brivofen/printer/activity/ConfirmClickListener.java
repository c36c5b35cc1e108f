/*
 * Confirm button handler that puts the activity's current portPath and baudrate into a result
 * Intent under "SerialPortPath" and "SerialPortBaudrate", sets RESULT_OK and finishes the
 * activity.
 */
package com.brivofen.printer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final SerialPortActivity activity;
	ConfirmClickListener(SerialPortActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("SerialPortPath", activity.portPath);
		bundle.putInt("SerialPortBaudrate", activity.baudrate);
		intent.putExtras(bundle);
		activity.setResult(activity.RESULT_OK, intent);
		activity.finish();
	}
}
