/*
 * Forwards each click to the sale box fragment's authorizeOnEmpty, ignoring which view was
 * clicked.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class SaleBoxCancelClickListener implements View.OnClickListener {
	private final SaleBoxFragment fragment;

	SaleBoxCancelClickListener(SaleBoxFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.authorizeOnEmpty();
	}

}
