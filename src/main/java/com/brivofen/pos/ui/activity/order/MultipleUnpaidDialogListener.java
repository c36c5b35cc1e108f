/*
 * Dialog button handler for the multiple-unpaid-orders prompt. It finishes DeskActivity with the
 * desk id and OperateCodes.code minus one, the same result UnpaidOrderCheckCallback gives directly
 * when there are zero or one unpaid orders.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.DialogInterface;

import com.brivofen.pos.config.OperateCodes;

final class MultipleUnpaidDialogListener implements DialogInterface.OnClickListener
{
    final UnpaidOrderCheckCallback callback;
    
    MultipleUnpaidDialogListener(final UnpaidOrderCheckCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.callback.activity.finishWithResult(this.callback.activity.deskId, OperateCodes.code - 1);
    }
}
