/*
 * Builds an invoice list request from two spinner choices. It opens InvoiceActivity with the
 * resulting URL and a title made from the selected texts, then dismisses the dialog.
 */
package com.brivofen.pos.ui.activity.order;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Spinner;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.invoice.InvoiceActivity;
import com.priratix.meal.global.ConfigManager;

final class InvoiceListClickListener implements View.OnClickListener {
    private final OrderListActivity activity;
    private final Spinner firstSpinner;
    private final Spinner secondSpinner;
    private final Dialog dialog;

    InvoiceListClickListener(OrderListActivity activity, Spinner firstSpinner, Spinner secondSpinner, Dialog dialog) {
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        int firstPosition = this.firstSpinner.getSelectedItemPosition();
        int secondPosition = this.secondSpinner.getSelectedItemPosition();
        String firstText = "";
        // Position 2 in either spinner leaves that spinner's text out of the title. If the first
        // shows "A" and the second sits at 2, the title is "A". If the first sits at 2 and the
        // second shows "B", the title is " B", with a leading space.
        if (firstPosition != 2) {
            firstText = (String)this.firstSpinner.getSelectedItem();
        }

        String title = firstText;
        if (secondPosition != 2) {
            title = firstText + " " + this.secondSpinner.getSelectedItem();
        }

        // The raw positions, 2 included, still go to the URL builder, with the second spinner's
        // position passed first.
        String url = ConfigManager.getInstance().getSKInvoiceListUrl(secondPosition, firstPosition, "ISkasa");
        Log.e("POS_Fiscal", url);
        Bundle bundle;
        (bundle = new Bundle()).putString("url", url);
        bundle.putString("title", title);
        UIHelper.jumpActivityWithBundle(this.activity.mActivity, InvoiceActivity.class, bundle);
        // The dialog is dismissed only after the jump to InvoiceActivity has been requested.
        this.dialog.dismiss();
    }
}
