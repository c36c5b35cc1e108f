/*
 * Dialog callback that sends an amount and memo straight to the fiscal device over the USB port.
 * Confirm and cancel both lead to the same send. The send reads the operator password from the
 * "ZFP_SETTINGS" store, builds a command with code "01" and the amount, and writes it immediately.
 * Failures are reported as toasts instead of being thrown to the dialog.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.DrawerCallback;

final class FiscalReceiptSender implements DrawerCallback
{
    final VatDialogListener listener;
    
    FiscalReceiptSender(final VatDialogListener listener) {
        this.listener = listener;
    }
    
    private void sendFiscalPayment(final double amount, String memo) {
        try {
            // A null or empty memo becomes an empty string, so the command builder always receives
            // a string.
            if (StringUtils.isEmpty(memo)) {
                memo = "";
            }
            // Falls back to "0" when no operator password is stored.
            final String operatorPassword = new com.evbelor.PrefsStore(this.listener.context, "ZFP_SETTINGS").getString("ZFTLAB_OPER_PASS", "0");
            final String command = com.evbelor.FiscalCommandBuilder.buildCommandWithAmount("01", operatorPassword, Double.valueOf(amount), memo);
            com.evbelor.UsbPortHolder.usbPort.writeDataImmediately(command);
        }
        catch (Exception ex) {
            // a missing fiscal device shows up as a NullPointerException
            if (ex instanceof NullPointerException) {
                ToastUtil.getInstance().showToast(this.listener.context, new ErrData(this.listener.context.getString(R.string.not_found_fiscal)));
            }
            else {
                // Any other failure shows the exception's own message.
                ToastUtil.getInstance().showToast(this.listener.context, new ErrData(ex.getMessage()));
            }
        }
    }
    
    @Override
    public void onConfirm(final double amount, final String memo) {
        this.sendFiscalPayment(amount, memo);
    }
    
    @Override
    public void onCancel(final double amount, final String memo) {
        this.sendFiscalPayment(amount, memo);
    }
}
