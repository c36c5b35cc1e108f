/*
 * Receives the authorization result for a manual discount above the configured maximum, as
 * requested by DiscountInputCallback. Messages appear as toasts.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.LoginResultListener;

final class ManualDiscountCallback implements LoginResultListener {
    final DiscountInputCallback discountListener;
    final String discount;

    ManualDiscountCallback(DiscountInputCallback discountListener, String discount) {
        this.discountListener = discountListener;
        this.discount = discount;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.discountListener.discountClickListener.subscriber.activity.mActivity, message);
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            // On success, the stored string, already parsed once in DiscountInputCallback, is
            // parsed again and used for the search with the activity's group price.
            this.discountListener.discountClickListener.subscriber.activity.onGroupAmountSearch(Double.parseDouble(this.discount), this.discountListener.discountClickListener.subscriber.activity
                    .groupPrice);
        }
    }
}
