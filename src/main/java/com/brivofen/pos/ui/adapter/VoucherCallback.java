/*
 * Receives the VoucherBean picked from the voucher list.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.api.bean.VoucherBean;

public abstract interface VoucherCallback
{
    public abstract void onVoucherSelected(VoucherBean voucherBean);
}
