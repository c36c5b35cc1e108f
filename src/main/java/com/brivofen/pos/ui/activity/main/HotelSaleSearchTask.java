/*
 * Runnable that searches the first product fragment with the captured precision flag and keyword.
 * It then installs a HotelSaleProductSelectListener so a picked result is added to the sale.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.ui.fragment.ProductFragmentHotel;

final class HotelSaleSearchTask implements Runnable {
	final HotelSaleActivity activity;
	final boolean searchPrecise;
	final String keyword;

	HotelSaleSearchTask(HotelSaleActivity activity, boolean searchPrecise, String keyword) {
		this.activity = activity;
		this.searchPrecise = searchPrecise;
		this.keyword = keyword;
	}

	@Override
	public final void run() {
		// productFragments must hold at least one fragment, or get(0) throws.
		ProductFragmentHotel fragment = activity.productFragments.get(0);
		fragment.search(
				searchPrecise, keyword);
		fragment.setProductClickListener(new HotelSaleProductSelectListener(this));
	}
}
