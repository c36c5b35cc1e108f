/*
 * Receives the result of the authorisation started by DiscountInputListener for a customer-group
 * discount. On success it applies the discount to the sale box, then runs DiscountCalcFunc on the
 * submit scheduler. DiscountSubmitSubscriber refreshes the sale info when that finishes. A failed
 * result does nothing.
 */
package com.brivofen.pos.ui.activity.main;

import rx.Observable;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.LoginResultListener;

final class DiscountAuthListener implements LoginResultListener {
    final double discount;
    final DiscountInputListener parent;

    DiscountAuthListener(DiscountInputListener parent, double discount) {
        this.parent = parent;
        this.discount = discount;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.getInstance().showToast(parent.parent.activity.mActivity, msg);
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // With no sale box the on-screen step is skipped, but the database step below still
            // runs.
            if (parent.parent.activity.saleBox != null) {
                parent.parent.activity.saleBox.setDiscount(discount);
                parent.parent.activity.saleBox.applyDiscount();
            }
            DiscountSubmitSubscriber subscriber = new DiscountSubmitSubscriber(this, parent.parent.activity.mActivity, parent.parent.activity.getString(R.string.submitting));
            // The discount is the emitted value, so for example 10.0 reaches DiscountCalcFunc.call
            // as a Double.
            parent.parent.activity.mRxManager.add(Observable.just(discount).map(new DiscountCalcFunc(this)).compose(RxSchedulers.submitTransformer()).subscribe(subscriber));
        }
    }
}
