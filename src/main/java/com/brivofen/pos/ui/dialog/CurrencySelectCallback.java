/*
 * Reacts to a currency picked in the picker. It inserts the currency into the dialog's adapter,
 * schedules a delayed focus task and dismisses the picker fragment.
 */
package com.brivofen.pos.ui.dialog;

import android.os.Handler;

import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos2.ui.fragment.CurrencySelectListener;

final class CurrencySelectCallback implements CurrencySelectListener {
    final CurrencyInputItemListener listener;
    final WarehousesDialogFragment fragment;

    CurrencySelectCallback(CurrencyInputItemListener listener, WarehousesDialogFragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public final void onCurrencySelected(CurrencyItem currencyItem) {
        // Inserts at count - 1, so the trailing blank CurrencyItem stays last. For example, with 4
        // rows the pick goes to index 3.
        listener.dialog.currencyAdapter.addItem(listener.dialog.currencyAdapter.getItemCount() - 1, currencyItem);
        // The handler lives on the dialog and is created lazily by whichever side needs it first.
        if (listener.dialog.handler == null) {
            listener.dialog.handler = new Handler();
        }
        //延迟操作
        listener.dialog.handler.postDelayed(new FocusLastInputRunnable(this), 200);
        if (fragment != null) {
            fragment.dismiss();
        }
    }
}
