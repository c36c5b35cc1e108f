/*
 * Clicks go to the sale box fragment's checkCurrencyAndSettle, the counterpart of the
 * checkTimeAndSettle call SaleBoxPayClickListener makes. The view is ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class SaleBoxSubmitClickListener implements View.OnClickListener {
	private final SaleBoxFragment fragment;

	SaleBoxSubmitClickListener(SaleBoxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.checkCurrencyAndSettle();
	}

}
