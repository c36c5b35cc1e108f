package com.priratix.meal.dialog;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class PayPrintClickListener implements View.OnClickListener {
    final PayDialog dialog;

    PayPrintClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Printing is refused until the dialog is paid.
        if (!dialog.paid) {
            ToastUtil.getInstance().showToast(dialog.getActivity(), dialog.getString(R.string.please_pay));
            return;
        }
        // Kitchen mode prints through printSaleOrder with printType 0. The memo button uses 1.
        if (dialog.mode == PayDialog.MODE_ORDER) {
            dialog.saleOrder.printType = 0;
            PayDialog.printSaleOrder(dialog, dialog.saleOrder);
            return;
        } else if (dialog.order == null) {
            return;
        } else {
            // Other modes hand the paid order to payListener; it is not a pre-sale any more (its
            // cart lines became order items when it was paid). With no order or no listener,
            // nothing prints.
            dialog.order.isPre = false;
            if (dialog.payListener != null) {
                dialog.payListener.onPrint(dialog.order);
            }
        }
        return;
    }
}
