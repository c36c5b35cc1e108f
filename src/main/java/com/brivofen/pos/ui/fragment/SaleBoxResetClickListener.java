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
		// Passes the click straight to the fragment; the clicked view is never used.
		fragment.reset();
	}

}
