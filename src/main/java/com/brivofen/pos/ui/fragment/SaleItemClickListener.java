/*
 * Click handler for a salesperson tab: it shows that sale's name as the report title and starts a
 * cash-box check and search for its id.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.SaleBean;
import com.brivofen.pos.ui.adapter.OnSaleSelectedListener;

final class SaleItemClickListener implements OnSaleSelectedListener {
	final SaleListCallback callback;

	SaleItemClickListener(SaleListCallback salelistcallback) {
		callback = salelistcallback;
	}

	@Override
	public final void onSaleSelected(SaleBean salebean) {
		callback.fragment.shiftSummaryTitle = salebean.SaleName;
		DailyKnotFragment0.checkCashBoxAndSearch(callback.fragment, salebean.SaleId);
	}
}
