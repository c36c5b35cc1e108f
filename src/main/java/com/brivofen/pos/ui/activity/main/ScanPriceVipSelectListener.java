/*
 * Reacts to a customer chosen or cleared on the scan-price screen. It stores the customer and its
 * id as a string on the activity. It then runs MarkVipDeskAction through
 * RxSchedulers.applyAsyncSchedulers and adds the subscription to mRxManager.
 */
package com.brivofen.pos.ui.activity.main;

import rx.Observable;
import android.util.Log;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.ui.fragment.CustomerSelectedCallback;

// 选择会员的回调
final class ScanPriceVipSelectListener implements CustomerSelectedCallback {
    final SaleScanPriceActivity activity;

    ScanPriceVipSelectListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customer) {
        activity.customer = customer;
        String vipId = null;
        if (customer != null) {
            // A null customer leaves vipId null; otherwise the id is concatenated into its string
            // form.
            vipId = customer.id + "";
        }

        Log.e("POS VIP", "selectVip:" + vipId);
        activity.vipId = vipId;

        activity.mRxManager.add(Observable.just("1")
                .map(new MarkVipDeskAction(this))
                .compose(RxSchedulers.applyAsyncSchedulers())
                .subscribe(new ActivitySubscriber(this, activity.mActivity)));
    }
}
