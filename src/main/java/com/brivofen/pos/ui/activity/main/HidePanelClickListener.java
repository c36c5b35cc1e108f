/*
 * Click handler that hides the sale activity's floating navigation button, using GONE so it takes
 * no layout space.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

final class HidePanelClickListener implements android.view.View.OnClickListener {	final SaleActivity activity;

	HidePanelClickListener(SaleActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		activity.navFab.setVisibility(View.GONE);
	}
}
