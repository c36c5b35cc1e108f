package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.pos.ui.dialog.HoldOrderConfirmCallback;

final class HoldOrderDialogCallback implements HoldOrderConfirmCallback {
	final SaleBoxFragment fragment;
	
	HoldOrderDialogCallback(SaleBoxFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onTake() {
		fragment.takeHoldOrder();
		SoftInputUtils.hideSoftInput(fragment.getActivity());
	}

	@Override
	public final void onConfirm(String note) {
		// The screen's sale box view holds the order under the note (SaleActionListener.showMessage
		// hangs the order); without a view the note is dropped, but the keyboard is still hidden.
		if(fragment.saleBoxView != null) {
			fragment.saleBoxView.showMessage(note);
		}
		SoftInputUtils.hideSoftInput(fragment.getActivity());
	}

}
