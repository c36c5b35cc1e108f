/*
 * Continues the discount flow once authorization answers: on success it sets the group discount on
 * the sale box, then applies the typed amount through ApplyDiscountFunc on a scheduled chain, and
 * DiscountSubmitSubscriber refreshes the sale info.
 */
package com.brivofen.pos.ui.activity.wholesale;

import rx.Observable;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.LoginResultListener;

final class DiscountSubmitCallback
        implements LoginResultListener {
    DiscountSubmitCallback(DiscountDialogListener parent, double amount) {
        this.parent = parent;
        this.amount = amount;
    }

    @Override
    public final void onResult(boolean flag) {
        // A failed authorization does nothing here; messages arrive separately through
        // showMessage.
        if (flag) {
            if (parent.parent.wholesaleActivity.saleBoxFragment != null) {
                // The sale box gets the group discount held by DiscountDialogListener, while the
                // database step below receives the amount typed in the dialog.
                parent.parent.wholesaleActivity.saleBoxFragment.setDiscount(parent.discount);
                parent.parent.wholesaleActivity.saleBoxFragment.requestSalesTotal();
            }
            // The subscription is added to mRxManager so it is tracked with the activity's other
            // Rx work.
            parent.parent.wholesaleActivity.mRxManager.add(Observable.just(Double.valueOf(amount)).map(new ApplyDiscountFunc(this)).compose(RxSchedulers.applySchedulers())
                    .subscribe(new DiscountSubmitSubscriber(this, parent.parent.wholesaleActivity.mActivity, parent.parent.wholesaleActivity.getString(R.string.submitting))));
        }
    }

    @Override
    public final void showMessage(String s) {
        ToastUtil.getInstance().showToast(parent.parent.wholesaleActivity.mActivity, s);
    }

    final DiscountDialogListener parent;
    final double amount;
}
