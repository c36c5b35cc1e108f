/*
 * Debounced click handler that passes each click on its bound view to the sale activity's
 * showGoods along with the clicked view; the binding reference is only stored.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GoodsClickListener extends DebouncingOnClickListener {
	final SaleActivity_ViewBinding binding;
	final SaleActivity activity;

	GoodsClickListener(SaleActivity_ViewBinding binding, SaleActivity activity) {
		super();
		this.binding = binding;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.showGoods(view);
	}
}
