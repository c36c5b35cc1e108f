/*
 * Finishes the invoice screen from its on-screen back button; the back key steps back through web
 * pages first.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final InvoiceActivity activity;

    BackClickListener(InvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
