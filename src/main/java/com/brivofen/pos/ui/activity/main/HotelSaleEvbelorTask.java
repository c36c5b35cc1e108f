/*
 * Runnable that calls applyClientLibraryDefinitions on the FiscalPrinterManager singleton.
 */
package com.brivofen.pos.ui.activity.main;

final class HotelSaleEvbelorTask implements Runnable {
	final HotelSaleActivity activity;

	HotelSaleEvbelorTask(HotelSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			com.evbelor.FiscalPrinterManager.getInstance().applyClientLibraryDefinitions();
		} catch (Exception ex) {
			// A failure is shown as a toast through runOnUiThread, which runs it at once on the UI
			// thread or posts it there otherwise.
			activity.runOnUiThread(new HotelSaleErrorToast(this, ex));
		}
	}
}
