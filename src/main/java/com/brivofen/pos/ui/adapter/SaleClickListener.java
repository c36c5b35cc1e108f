/*
 * Click handler for a sale row: marks its position as selected in the SaleAdapter, redraws every
 * row, then passes the row's SaleBean to the adapter's listener.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.SaleBean;

final class SaleClickListener implements View.OnClickListener
{
	final int    position;
	final SaleBean memo;

	SaleClickListener(SaleAdapter adapter, int position, SaleBean memo)
	{
		this.adapter = adapter;
		this.position = position;
		this.memo = memo;
	}

	@Override
	public final void onClick(View v)
	{
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
		// Called without a null check, so the SaleAdapter listener must be set before rows can be
		// clicked.
		adapter.listener.onSaleSelected(memo);
	}

    final SaleAdapter adapter;
}
