/*
 * Opens a money-input dialog for releasing a voucher, prefilled with zero formatted as money, with
 * repeat-input and merchant-print options. Its result goes to CopiesInputListener.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.MoneyInputDialog;

final class ReleaseVoucherClickListener implements View.OnClickListener {
    final NavBarFragment fragment;

    ReleaseVoucherClickListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final MoneyInputDialog inputDialog = MoneyInputDialog.create(this.fragment.getActivity(), this.fragment.getString(R.string.release_voucher), this.fragment.getString(R.string.confirm), "", MoneyFormat.formatDouble(0.0), new CopiesInputListener(this));
        // Confirming does not close the dialog by itself.
        inputDialog.disableDismissOnConfirm();
        inputDialog.show();

        inputDialog.showRepeatInput();
        inputDialog.showPrintMerchantOption();
    }
}
