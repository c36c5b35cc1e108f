/*
 * Click handler that makes one paper-money row the adapter's selection, redraws the list and
 * reports the value to the listener with confirmed set to true.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.brivofen.pos2.bean.PaperMoney;

final class PaperSelectConfirmListener implements View.OnClickListener {
    private final PaperAdapter adapter;
    private final int position;
    private final PaperMoney paper;

    PaperSelectConfirmListener(PaperAdapter adapter, int position, PaperMoney paper) {
        this.adapter = adapter;
        this.position = position;
        this.paper = paper;
    }

    @Override
    public final void onClick(View view) {
        // The index is set before notifyDataSetChanged so the rebind draws the new highlight.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onPaperSelected(paper, true);
        }
    }
}
