/*
 * Click handler for a quick-pay row: marks its position as selected in the QuickPaysAdapter and
 * redraws all rows so the highlight moves. It then passes the row's memo to the listener, but only
 * if a listener is set.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.HandyMemoBean;

final class QuickPayClickListener implements View.OnClickListener
{
	final int    position;
	final HandyMemoBean memo;

	QuickPayClickListener(QuickPaysAdapter adapter, int position, HandyMemoBean memo)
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
		if (adapter.listener != null){
			adapter.listener.onMemoSelected(memo);
		}
	}

    final QuickPaysAdapter adapter;
}
