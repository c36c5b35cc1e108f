/*
 * Row click handler that passes its bound CurrencyItem to the fragment's CurrencySelectListener,
 * which is read at click time. With no listener set, the click does nothing.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.pos.dao.CurrencyItem;

final class CurrencyItemClickListener implements View.OnClickListener {
    final CurrencyFragment fragment;
    final CurrencyItem item;

    CurrencyItemClickListener(CurrencyFragment fragment, CurrencyItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onCurrencySelected(this.item);
        }
    }
}
