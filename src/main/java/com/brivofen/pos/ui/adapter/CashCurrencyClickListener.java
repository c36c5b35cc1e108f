/*
 * Click handler for one currency row. It marks that row as selected in the adapter, redraws the
 * list, then reports the row's currency to the adapter's callback.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.CashCurrency;

class CashCurrencyClickListener implements View.OnClickListener
{
    final CashCurrencyAdapter adapter;
    final CashCurrency cashCurrency;
    final int position;

    CashCurrencyClickListener(CashCurrencyAdapter cashCurrencyAdapter, int position, CashCurrency cashCurrency)
    {
        this.adapter = cashCurrencyAdapter;
        this.position = position;
        this.cashCurrency = cashCurrency;
    }

    @Override
    public final void onClick(View view)
    {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        // The listener is called without a null check, so it must be set before any click.
        this.adapter.listener.onCurrencySelected(this.cashCurrency);
    }
}
