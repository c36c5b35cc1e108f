/*
 * Applies the filter by building a title from both spinners' texts and reloading the web page from
 * a list URL built from their positions.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.priratix.meal.global.ConfigManager;

final class FilterConfirmListener implements View.OnClickListener {
    private final InvoiceActivity activity;
    private final Spinner exSpinner;
    private final Spinner taxSpinner;
    private final Dialog dialog;

    FilterConfirmListener(InvoiceActivity activity, Spinner exSpinner, Spinner taxSpinner, Dialog dialog) {
        this.activity = activity;
        this.exSpinner = exSpinner;
        this.taxSpinner = taxSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int exIndex = exSpinner.getSelectedItemPosition();
        int taxIndex = taxSpinner.getSelectedItemPosition();
        // The title joins the two selected labels with a space, so items "A" and "B" give "A B".
        String title = (String) exSpinner.getSelectedItem() + " " + taxSpinner.getSelectedItem();
        // The positions go in tax-first order, followed by the fixed "Bank" argument.
        String url = ConfigManager.getInstance().getSKInvoiceListUrl(taxIndex, exIndex, "Bank");
        Log.e("POS_Fiscal", url);
        activity.titleView.setText(title);
        // loadUrl sends the auth token header. The page is then reloaded, and after that the
        // dialog closes.
        activity.loadUrl(url);
        activity.webView.reload();
        dialog.dismiss();

    }
}
