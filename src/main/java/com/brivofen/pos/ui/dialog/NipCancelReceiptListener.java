/*
 * Cancel button handler for NipDialog. It builds one command for the serial fiscal printer, sends
 * it, and reports the outcome in a toast.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.serialport.ByteUtil;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.meal.fiscal2.NovitusReceiptBuilder;

final class NipCancelReceiptListener implements View.OnClickListener {
    final NipDialog dialog;

    NipCancelReceiptListener(NipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Any exception ends the handler with an error toast; the success toast shows only after
        // send returns normally.
        try {
            // The printer's charset is read first so the command is built in that encoding. The
            // builder's hex string becomes bytes, and those bytes become a vector for send.
            String encoding = SerialFiscalPrinter.getInstance().getCharset();
            byte[] req = ByteUtil.hexStr2bytes(NovitusReceiptBuilder.buildDailyClose(encoding).getHex());
            SerialFiscalPrinter.getInstance().send(com.torravo.util.ByteConverter.toVector(req));

            ToastUtil.getInstance().showToast(dialog.context, dialog.context.getString(R.string.cancel_receipt));
        } catch (Exception ex) {
            ToastUtil.getInstance().showToast(dialog.context, ex.toString());
        }
    }
}
