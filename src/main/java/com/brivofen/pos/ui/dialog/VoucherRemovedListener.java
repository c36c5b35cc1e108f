/*
 * Keeps the fragment in step when a voucher is removed: it re-reads the voucher list and total
 * from the adapter, drops the voucher ID from voucherCodes, hides the voucher area when no items
 * remain and rebuilds the payable order.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.VoucherBean;
import com.brivofen.pos.ui.adapter.UseVoucherCallback;

final class VoucherRemovedListener implements UseVoucherCallback {
    final BalanceDialogFragment fragment;

    VoucherRemovedListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVoucherRemoved(VoucherBean bean) {
        // The vouchers are re-read from the adapter so the fragment's list matches what remains
        // after the removal.
        this.fragment.vouchers = this.fragment.voucherAdapter.getVouchers();
        if (this.fragment.voucherCodes != null && this.fragment.voucherCodes.contains(bean.voucherId)) {
            this.fragment.voucherCodes.remove(bean.voucherId);
        }
        this.fragment.voucherLayout.setVisibility(this.fragment.voucherAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        this.fragment.voucherTotal = this.fragment.voucherAdapter.getTotalPrice();
        // The payable order is rebuilt last so that it uses the updated voucherTotal.
        this.fragment.buildPayableOrder(true);
    }
}
