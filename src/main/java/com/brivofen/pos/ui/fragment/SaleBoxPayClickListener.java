/*
 * Clicks go to the sale box fragment's checkTimeAndSettle. SaleBoxSubmitClickListener calls
 * checkCurrencyAndSettle instead.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class SaleBoxPayClickListener implements View.OnClickListener {
	private final SaleBoxFragment fragment;

	SaleBoxPayClickListener(SaleBoxFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.checkTimeAndSettle();
	}

}
