/*
 * Takes the drawer dialog's amount and memo and sends them to the fiscal device over USB as one
 * command.
 */
package com.brivofen.pos.ui.activity.shift;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.DrawerCallback;
import com.evbelor.FiscalCommandBuilder;
import com.evbelor.PrefsStore;
import com.evbelor.UsbPortHolder;

final class FiscalPrintCallback implements DrawerCallback {
    final CashboxActivity activity;

    FiscalPrintCallback(CashboxActivity cashboxActivity) {
        activity = cashboxActivity;
    }

    private void sendToFiscal(double amount, String memo) {
        try {
            if (StringUtils.isEmpty(memo)) {
                memo = "";
            }
            PrefsStore prefs = new PrefsStore(activity.mActivity, "ZFP_SETTINGS");
            // The operator password comes from the "ZFP_SETTINGS" store and defaults to "0" when
            // unset.
            String operatorPassword = prefs.getString("ZFTLAB_OPER_PASS", "0");
            FiscalCommandBuilder builder = new FiscalCommandBuilder();
            String cmd = builder.buildCommandWithAmount("01", operatorPassword, amount, memo);
            UsbPortHolder.usbPort.writeDataImmediately(cmd);
        } catch (Exception e) {
            // A NullPointerException, such as when no USB port is held, shows the fiscal-not-found
            // message; any other exception shows its own message as a toast.
            if (e instanceof NullPointerException) {
                ToastUtil.getInstance().showToast(activity.mActivity, new ErrData(activity.mActivity.getString(R.string.not_found_fiscal)));
            } else {
                ToastUtil.getInstance().showToast(activity.mActivity, new ErrData(e.getMessage()));
            }
        }
    }

    @Override
    public final void onConfirm(double amount, String memo) {
        sendToFiscal(amount, memo);
    }

    /**
     * Cancel sends the same command as confirm, so either dialog button writes the amount to the
     * device.
     */
    @Override
    public final void onCancel(double amount, String memo) {
        sendToFiscal(amount, memo);
    }
}
