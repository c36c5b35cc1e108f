/*
 * Relays list events from a sale fragment to the activity. Clearing resyncs the customer display,
 * and a changed item opens the presenter's sale dialog for that item. A changed list is pushed to
 * customerDisplay only when one is set.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;

import java.util.List;

final class HotelSaleFragmentCallback implements com.brivofen.pos.ui.fragment.PreSaleListener {
	final HotelSaleActivity activity;

	HotelSaleFragmentCallback(HotelSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCleared() {
		activity.syncCustomerDisplay();
	}

	@Override
	public final void onItemChanged(PreSaleItem preSaleItem) {
		activity.mPresenter.showSaleDialog(preSaleItem);
	}

	@Override
	public final void onItemsChanged(List<PreSaleItem> list) {
		if (activity.customerDisplay != null)
			activity.customerDisplay.showPreSaleItems(list);
	}

}
