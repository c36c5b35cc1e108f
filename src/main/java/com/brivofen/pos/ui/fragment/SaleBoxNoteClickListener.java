/*
 * Clicks call the sale box fragment's takeHoldOrder, the same call HoldOrderDialogCallback makes
 * when a held order is taken.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class SaleBoxNoteClickListener implements View.OnClickListener {
	private final SaleBoxFragment fragment;

	SaleBoxNoteClickListener(SaleBoxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.takeHoldOrder();
	}

}
