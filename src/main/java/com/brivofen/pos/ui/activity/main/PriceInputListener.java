/*
 * Turns each code string from the scanner input into a price and adds it as a custom price to the
 * price-only sale.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.scanner.CodeListener;

final class PriceInputListener implements CodeListener {
	final SaleOnlyPriceActivity activity;

	PriceInputListener(SaleOnlyPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCode(String s) {
		double price = 0;
		try {
			price = Double.parseDouble(s);
		} catch (Exception e) {
			return;
		}
		activity.addCustomPrice(price);
	}
}
