/*
 * Click handler for a banner row: marks its position as selected in the BannerAdapter, redraws
 * every row, then passes the view, position and text to the adapter's listener.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

final class BannerItemClickListener implements View.OnClickListener
{
	final int    position;
	final String text;

	BannerItemClickListener(BannerAdapter adapter, int position, String text)
	{
		this.adapter = adapter;
		this.position = position;
		this.text = text;
	}

	@Override
	public final void onClick(View v)
	{
		adapter.selectedPosition = position;
		adapter.notifyDataSetChanged();
		// The listener is called without a null check, so it has to be set before any banner is
		// clicked.
		adapter.listener.onItemClick(v, position, text);
	}

    final BannerAdapter adapter;
}
