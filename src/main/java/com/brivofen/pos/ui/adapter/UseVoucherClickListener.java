/*
 * Removes an applied voucher when its row is clicked. The voucher's price is taken off the
 * adapter's running total, the row is dropped from vouchers, the list redraws, and any listener is
 * told of the removal.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.VoucherBean;

final class UseVoucherClickListener implements View.OnClickListener
{
    final UseVoucherAdapter adapter;
    final VoucherBean voucher;
    final int position;
    final UseVoucherViewHolder holder;

    UseVoucherClickListener(UseVoucherAdapter adapter, VoucherBean voucherBean, int position, UseVoucherViewHolder viewHolder)
    {
        this.adapter = adapter;
        this.voucher = voucherBean;
        this.position = position;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view)
    {
            this.adapter.totalPrice = (this.adapter.totalPrice - this.voucher.price);
            // remove(int) drops by index, so this uses the position stored in this listener.
            this.adapter.vouchers.remove(this.position);
            this.adapter.notifyDataSetChanged();
            if (this.adapter.listener != null) {
                this.adapter.listener.onVoucherRemoved(this.voucher);
        }
    }
}
