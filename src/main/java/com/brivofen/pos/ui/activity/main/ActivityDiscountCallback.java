/*
 * Receives the outcome of the authorization that DiscountClickListener starts when only the
 * activity discount applies. It reaches the activity through the listener's subscriber and shows
 * any message as a toast.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.LoginResultListener;

final class ActivityDiscountCallback implements LoginResultListener {
    final DiscountClickListener discountClickListener;

    ActivityDiscountCallback(DiscountClickListener discountClickListener) {
        this.discountClickListener = discountClickListener;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.discountClickListener.subscriber.activity.mActivity, message);
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // Only a successful authorization runs the group amount search, with the activity
            // discount and the current group price; a failure leaves the sale unchanged.
            this.discountClickListener.subscriber.activity.onGroupAmountSearch(this.discountClickListener.subscriber.activity.saleOptionInfo.activityDiscount, this.discountClickListener
                    .subscriber.activity.groupPrice);
        }
    }
}
