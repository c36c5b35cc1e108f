/*
 * Handles the authorization result for a customer group discount. On success, it sets and applies
 * the group discount on the sale box. It then maps the entered discount through DiscountApplyFunc,
 * using the app's schedulers, and lets DiscountSubmitSubscriber refresh the screen. A failed
 * authorization does nothing here.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.LoginResultListener;

import rx.Observable;

final class DiscountSubmitCallback implements LoginResultListener {
    final DiscountInputListener owner;
    /**
     * The value the user entered, distinct from owner.discount, which is the group's discount
     * given to the sale box.
     */
    final double discount;

    DiscountSubmitCallback(DiscountInputListener discountInputListener, double discount) {
        owner = discountInputListener;
        this.discount = discount;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance()
                .showToast(owner.owner.activity.mActivity, message);
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // The sale box update is skipped when saleBox is null, but the database step below
            // still runs.
            if (owner.owner.activity.saleBox != null) {
                owner.owner.activity.saleBox.setDiscount(owner.discount);
                owner.owner.activity.saleBox.applyDiscount();
            }
            owner.owner.activity.mRxManager.add(
                    Observable.just(Double.valueOf(discount)).map(new DiscountApplyFunc(this)).compose(
                            RxSchedulers.applySchedulers()).subscribe(new DiscountSubmitSubscriber(this,
                            owner.owner.activity.mActivity,
                            owner.owner.activity.getString(R.string.submitting))));
        }
    }
}
