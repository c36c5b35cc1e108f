/*
 * Click listener that asks UIHelper to start AddProductActivity for a result from the activity
 * with request code 3. The clicked view itself is not used.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;

final class HotelSaleJumpListener implements View.OnClickListener {
	final HotelSaleActivity activity;

	HotelSaleJumpListener(HotelSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UIHelper.jumpActivityForResult(activity.mActivity,
				AddProductActivity.class, 3);
	}

}
