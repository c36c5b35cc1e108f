/*
 * Click handler that hides the price-only sale activity's floating nav-bar button by setting it to
 * GONE, so it also leaves the layout.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

final class HideOverlayClickListener
		implements
			android.view.View.OnClickListener {
	final SaleOnlyPriceActivity activity;

	HideOverlayClickListener(SaleOnlyPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.fabShowNavBar.setVisibility(View.GONE);
	}
}
