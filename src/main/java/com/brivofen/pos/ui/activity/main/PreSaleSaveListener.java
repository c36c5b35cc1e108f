/*
 * Listener for a pre-sale item picked in a dialog; it passes the item to the price-only sale
 * activity's presenter through saveSaleToDB.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnPreSaleItemListener;

final class PreSaleSaveListener implements OnPreSaleItemListener {	final SaleOnlyPriceActivity activity;
	PreSaleSaveListener(SaleOnlyPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPreSaleItemSelected(PreSaleItem item) {
		activity.mPresenter.saveSaleToDB(item);
	}
}
