/*
 * Bridges a currency-pick callback to the cashbox screen by forwarding the chosen currency,
 * together with the fragment held by the owning search subscriber, to the static
 * CashboxFragment.onCurrencySelected.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CashCurrency;
import com.brivofen.pos.ui.adapter.CashCurrencyCallback;

final class CashCurrencySelectListener
    implements CashCurrencyCallback
{
    private final CashCurrencySearchSubscriber parent;

    CashCurrencySelectListener(CashCurrencySearchSubscriber cashcurrencysearchsubscriber)
    {
        parent = cashcurrencysearchsubscriber;
    }

    @Override
    public final void onCurrencySelected(CashCurrency cashcurrency)
    {
        CashboxFragment.onCurrencySelected(parent.fragment, cashcurrency);
    }
}
