/*
 * Click listener that calls sendSkasaInvoice on the DailyKnotFragment it holds whenever its view
 * is clicked.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotSkasaInvoiceClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;

    DailyKnotSkasaInvoiceClickListener(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendSkasaInvoice();
    }
}
