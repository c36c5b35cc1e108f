/*
 * Sends a cash-in or cash-out command with the amount and remark from the cash drawer dialog to
 * the fiscal device over USB. CustomerVatCallback.onCancel opens that dialog, and both outcomes of
 * the dialog go to the same private sender. The sender reads the operator password from the
 * ZFP_SETTINGS store, builds the command with code "01", and writes it at once. Failures are shown
 * as toasts and are not rethrown.
 */
package com.priratix.meal.fiscal;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.DrawerCallback;
import com.evbelor.FiscalCommandBuilder;
import com.evbelor.PrefsStore;
import com.evbelor.UsbPortHolder;

final class CashBoxCallback implements DrawerCallback {
    final CustomerVatCallback parent;

    CashBoxCallback(CustomerVatCallback parent) {
        this.parent = parent;
    }

    private void printCashOperation(double amount, String remark) {
        try {
            // A null or empty remark becomes "", so the command builder always receives a string.
            remark = StringUtils.isEmpty(remark) ? "" : remark;
            PrefsStore pref = new PrefsStore(parent.activity, "ZFP_SETTINGS");
            // When no operator password is stored, "0" is used.
            String usrPwd = pref.getString("ZFTLAB_OPER_PASS", "0");
            FiscalCommandBuilder builder = new FiscalCommandBuilder();
            String cmdStr = FiscalCommandBuilder.buildCommandWithAmount("01", usrPwd, amount, remark);
            UsbPortHolder.usbPort.writeDataImmediately(cmdStr);
        } catch (Exception e) {
            // A NullPointerException, such as the one thrown when UsbPortHolder.usbPort is null,
            // is shown as the localized "fiscal device not found" message instead of the raw
            // exception text.
            if (e instanceof NullPointerException) {
                ErrData err = new ErrData(parent.activity.getString(R.string.not_found_fiscal));
                ToastUtil.getInstance().showToast(parent.activity, err);
            } else {
                ErrData err = new ErrData(e.getMessage());
                ToastUtil.getInstance().showToast(parent.activity, err);
            }
        }
    }

    @Override
    public final void onConfirm(double amount, String remark) {
        printCashOperation(amount, remark);
    }

    @Override
    public final void onCancel(double amount, String remark) {
        printCashOperation(amount, remark);
    }
}
