/*
 * Runnable that shows a long toast with the captured exception's message, using the task's
 * activity as context.
 */
package com.brivofen.pos.ui.activity.main;

import android.widget.Toast;

final class HotelSaleErrorToast implements Runnable {
	final HotelSaleEvbelorTask task;
	final Exception error;

	HotelSaleErrorToast(HotelSaleEvbelorTask task, Exception e) {
		this.task = task;
		this.error = e;
	}

	@Override
	public final void run() {
		Toast.makeText(task.activity.mActivity, error.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
