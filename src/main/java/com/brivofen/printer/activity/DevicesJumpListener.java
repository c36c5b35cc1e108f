/*
 * Click handler that opens DevicesActivity from the PrinterActivity's mActivity through
 * UIHelper.jumpActivity.
 */
package com.brivofen.printer.activity;

import android.view.View;

import com.brivofen.core.util.UIHelper;

final class DevicesJumpListener implements View.OnClickListener {
	final PrinterActivity activity;
	DevicesJumpListener(PrinterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UIHelper.jumpActivity(activity.mActivity, DevicesActivity.class);
	}
}
