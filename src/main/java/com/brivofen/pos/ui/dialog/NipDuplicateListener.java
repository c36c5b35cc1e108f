/*
 * Handles the other button of the prompt opened by NipPrintInvoiceListener. It follows
 * NipCopyListener step for step, except that copy and the showSettings argument passed to queryNip
 * are 255 instead of 0.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class NipDuplicateListener implements DialogInterface.OnClickListener {
    final NipPrintInvoiceListener printListener;

    NipDuplicateListener(NipPrintInvoiceListener printListener) {
        this.printListener = printListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        NipDialog dialog = printListener.dialog;
        dialog.nipData.Nazwa = dialog.nameEdit.getText().toString();
        dialog.nipData.Nip = dialog.nipEdit.getText().toString();
        dialog.nipData.Address = dialog.addressEdit.getText().toString();

        if (!dialog.nipData.queried) {
            // An unqueried record starts a lookup with hide set to true. queryNip blanks the
            // record and fields, so only the NIP text is used.
            dialog.queryNip(dialog.nipData.Nip, true, 255);
        } else if (dialog.nipData != null &&
                !StringUtils.isEmpty(dialog.nipData.Nip) &&
                !StringUtils.isEmpty(dialog.nipData.Nazwa) &&
                !StringUtils.isEmpty(dialog.nipData.Address)) {
            dialog.nipData.receiptType = 1;
            dialog.nipData.copy = 255;
            // setReceiptSender must have been called first, or this assignment has no target.
            dialog.receiptSender.nipData = dialog.nipData;
            if (dialog.callback != null) {
                dialog.callback.onNipSaved(dialog.self, dialog.nipData, dialog.nipEdit.getText().toString());
            }
        } else {
            ToastUtil.getInstance().showToast(dialog.context, dialog.context.getString(R.string.nip_and_name_cannot_empty));
        }

        // Only the prompt is closed; NipDialog remains open in all three branches.
        dialogInterface.dismiss();
    }
}
