/*
 * Opens the hold-order confirmation dialog titled with the hold_order string. It is wired to a
 * HoldOrderDialogCallback, so taking or confirming a held order goes back to the sale box
 * fragment, and show is called after show7 returns the dialog.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.HoldOrderConfirmDialog;

final class SaleBoxHoldOrderClickListener implements View.OnClickListener {
	private final SaleBoxFragment fragment;

	SaleBoxHoldOrderClickListener(SaleBoxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		HoldOrderConfirmDialog dialog = HoldOrderConfirmDialog.show7(fragment.getActivity(), fragment.getString(R.string.hold_order), new HoldOrderDialogCallback(fragment));
		dialog.show();
	}

}
