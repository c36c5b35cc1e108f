/*
 * Click handler for a sale-head item that passes its SaleHeadBean to the adapter's selectItem; the
 * selection is made by item, not by the stored position.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.pos.bean.SaleHeadBean;

final class SaleHeadClickListener implements View.OnClickListener
{
	private final int position;
	private final SaleHeadBean item;

	SaleHeadClickListener(SaleHeadAdapter adapter, SaleHeadBean item, int position)
	{
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		adapter.selectItem(this.item);
	}

	private final SaleHeadAdapter adapter;
}
