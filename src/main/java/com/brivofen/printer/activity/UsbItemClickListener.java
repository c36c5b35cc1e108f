/*
 * List click handler that returns the tapped row's text as the "usb_name" extra with RESULT_OK and
 * then closes the activity.
 */
package com.brivofen.printer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivofen.printer.StringIds;

final class UsbItemClickListener implements AdapterView.OnItemClickListener {
	final UsbDevicesActivity activity;
	UsbItemClickListener(UsbDevicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = ((TextView)view).getText().toString();
		// Tapping the nodevices placeholder row finishes without setting a result, so the caller
		// gets the default canceled result.
		if(!item.equals(activity.getResources().getText(StringIds.nodevices).toString())){
			Intent newintent = new Intent();
			newintent.putExtra("usb_name", item);
			activity.setResult(activity.RESULT_OK, newintent);
		}
		activity.finish();
	}
}
