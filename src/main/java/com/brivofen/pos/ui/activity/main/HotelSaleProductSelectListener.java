/*
 * Product-chosen callback that HotelSaleSearchTask installs on the searched fragment. It hides the
 * keyboard of the search field and adds the product to the activity.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.fragment.OnProductChosenListener;

final class HotelSaleProductSelectListener implements OnProductChosenListener {
	final HotelSaleSearchTask parentTask;

	HotelSaleProductSelectListener(HotelSaleSearchTask task) {
		parentTask = task;
	}

	@Override
	public final void onProductChosen(Product product) {
		UIHelper.hideSystemKeyBoard(parentTask.activity.etSearch);
		parentTask.activity.addProduct(product);
		// After the product is added, the optional productSelectListener is told about it; when it
		// is null the step is skipped.
		if (parentTask.activity.productSelectListener != null)
			parentTask.activity.productSelectListener.onProductSelected(product);
	}
}
