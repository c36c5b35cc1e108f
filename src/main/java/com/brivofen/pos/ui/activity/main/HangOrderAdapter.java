/*
 * Handles the hold-order dialog: taking an order hides the keyboard and calls takeOrder with null,
 * and confirming adds the desk to the remark and hangs the order with the vip and desk ids.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.HoldOrderConfirmCallback;

final class HangOrderAdapter implements HoldOrderConfirmCallback {

    final HotelSaleActivity activity;

    HangOrderAdapter(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTake() {
        SoftInputUtils.hideSoftInput(activity.mActivity);
        this.activity.takeOrder(null);
    }

    @Override
    public void onConfirm(String remark) {
        SoftInputUtils.hideSoftInput(this.activity.mActivity);
        if (this.activity.desk != null) {
            // The desk label is appended with no separator; with remark "late" and desk id 5 the
            // result is "late", then the desk label, then "(5)".
            remark += String.format("%s(%s)", this.activity.getString(R.string.desk), this.activity.desk.id);
        }
        this.activity.mPresenter.hangOrder(remark, this.activity.vipId, this.activity.deskId);
    }
}
