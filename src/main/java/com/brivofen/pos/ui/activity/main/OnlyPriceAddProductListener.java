/*
 * Action listener that starts the add-product screen for a result from the price-only sale
 * activity, using request code 3 to match the returned result.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;
import com.brivofen.pos.ui.adapter.OnActionListener;

final class OnlyPriceAddProductListener implements OnActionListener {
	private final SaleOnlyPriceActivity activity;

	OnlyPriceAddProductListener(SaleOnlyPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		UIHelper.jumpActivityForResult(activity.mActivity, AddProductActivity.class,
				3);
	}
}
