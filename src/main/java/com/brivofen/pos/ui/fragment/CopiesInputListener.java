/*
 * Handles confirmation of the money-input dialog by parsing the amount, checking the network and
 * the copy count, and then passing the amount, count and dialog to the fragment's voucher issuing.
 * Each failed check returns early and leaves the dialog open, except for a non-positive amount,
 * which closes it.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.MoneyInputCallback;
import com.brivofen.pos.ui.dialog.MoneyInputDialog;

/**
 * Callback for the copies-entry dialog. Validates the entered amount and the
 * requested copy count (max 100), then starts voucher printing.
 */
final class CopiesInputListener implements MoneyInputCallback {

    final ReleaseVoucherClickListener host;

    CopiesInputListener(ReleaseVoucherClickListener host) {
        this.host = host;
    }

    @Override
    public void onInputConfirmed(Dialog dialog, String input) {
        // A lone "." would make parseDouble throw, so it is ignored the same way as empty input.
        if (StringUtils.isEmpty(input) || input.equals(".")) {
            return;
        }
        double price = Double.parseDouble(StringUtils.isEmpty(input) ? "0" : input);
        // A zero or negative amount such as "0.00" closes the dialog without issuing anything.
        if (price <= 0) {
            dialog.dismiss();
            return;
        }

        if (!NetUtil.isNetworkAvailable(host.fragment.activity)) {
            ToastUtil.getInstance().showToast(host.fragment.activity, host.fragment.getString(R.string.no_network));
            return;
        }

        MoneyInputDialog moneyDialog = (MoneyInputDialog) dialog;
        int count = moneyDialog.getRepeatCount();
        // A count of 101 shows the limit toast and keeps the dialog open, while 100 passes.
        if (count > 100) {   // maximum supported number of copies
            ToastUtil.getInstance().showToast(host.fragment.activity, host.fragment.getString(R.string.maximum_support_copies));
            return;
        }

        host.fragment.issueVouchers(price, count, moneyDialog);
    }
}
