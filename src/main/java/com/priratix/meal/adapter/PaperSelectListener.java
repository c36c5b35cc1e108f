/*
 * Click handler that selects a paper-money row just as the confirming handler does, but reports
 * the value with confirmed set to false.
 */
package com.priratix.meal.adapter;

import android.view.View;

import com.brivofen.pos2.bean.PaperMoney;

final class PaperSelectListener implements View.OnClickListener {
    final PaperAdapter adapter;
    final int position;
    final PaperMoney money;

    PaperSelectListener(PaperAdapter adapter, int position, PaperMoney money) {
        this.adapter = adapter;
        this.position = position;
        this.money = money;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        // The callback is optional; with no listener set, only the highlight changes.
        if (adapter.listener != null) {
            adapter.listener.onPaperSelected(money, false);
        }
    }
}
