/*
 * Acts on a stock check result for the product dialog: when stock falls short it shows a shortage
 * message with the available quantity, otherwise it submits the item.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.api.bean.VerifyOverSaleResult;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;

final class OverSaleCheckCallback extends ApiSubscriber {

    final SaleProductDialogFragment dialog;


    OverSaleCheckCallback(SaleProductDialogFragment dialog, Context context, String message) {
        super(context, message);
        this.dialog = dialog;
    }

    @Override
    protected final void _onError(String message) {

    }

    @Override
    protected final void _onNext(Object t, int cmd) {

        VerifyOverSaleResult res = (VerifyOverSaleResult) t;
        if (!res.stockEnough) {
            // The message is the shortage text followed by the stock quantity, formatted by
            // MoneyFormat, in brackets.
            SaleProductDialogFragment.showMessage(dialog, dialog.getString(R.string.inventory_shortage) + "(" + MoneyFormat.formatDouble(res.stockQty) + ")");
        } else {
            SaleProductDialogFragment.submitItem(dialog);
        }

    }
}
