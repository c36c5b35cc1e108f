/*
 * Selects one voucher row: its position becomes the adapter's selectedPosition, all rows redraw,
 * and the listener receives the voucher.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.VoucherBean;

final class VoucherClickListener implements View.OnClickListener
{
    final VoucherAdapter adapter;
    final int position;
    final VoucherBean voucher;

    VoucherClickListener(VoucherAdapter voucherAdapter, int position, VoucherBean voucherBean)
    {
        this.adapter = voucherAdapter;
        this.position = position;
        this.voucher = voucherBean;
    }

    @Override
    public final void onClick(View view)
    {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        // The listener is called with no null check, so the adapter needs one before rows are
        // clicked.
        this.adapter.listener.onVoucherSelected(this.voucher);
    }
}
