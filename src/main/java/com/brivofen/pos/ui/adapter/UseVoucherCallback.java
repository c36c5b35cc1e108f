/*
 * Tells the owner which VoucherBean was removed from the applied list.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.api.bean.VoucherBean;

public abstract interface UseVoucherCallback
{
    public abstract void onVoucherRemoved(VoucherBean voucherBean);
}
