package com.brivofen.pos.ui.fragment;

import android.view.View;

final class SaleBoxResetClickListener implements View.OnClickListener {
	private final SaleBoxFragment fragment;

	SaleBoxResetClickListener(SaleBoxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The sale/return button: switches the sale box between sale and return (after the return
		// authorization when the shop asks for it); the clicked view is never used.
		fragment.onReturnClick();
	}

}
