/*
 * Receives the CashCurrency that the user taps in the currency list.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.api.bean.CashCurrency;

public abstract interface CashCurrencyCallback
{
    public abstract void onCurrencySelected(CashCurrency cashCurrency);
}
