/*
 * Opens the cash put-in dialog when the cashbox drawer icon is clicked, and sends the dialog's
 * result to FiscalPrintCallback, which writes the amount to the fiscal device.
 */
package com.brivofen.pos.ui.activity.shift;

import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.DrawerDialog;

final class CashPutInListener implements View.OnClickListener {
    private final CashboxActivity activity;

    CashPutInListener(CashboxActivity cashboxActivity) {
        activity = cashboxActivity;
    }

    @Override
    public final void onClick(View view) {
        // The title and message come from the activity's string resources.
        DrawerDialog.show6(activity.mActivity,
            activity.mActivity.getString(R.string.cash_box),
            activity.mActivity.getString(R.string.cash_box_put_in),
            "",
            "0",
            new FiscalPrintCallback(activity)).show();
    }
}
