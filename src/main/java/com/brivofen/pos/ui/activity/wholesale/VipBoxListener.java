/*
 * Records a chosen customer on the activity, then marks the vip and desk in the database through
 * an Rx chain added to mRxManager.
 */
package com.brivofen.pos.ui.activity.wholesale;

import rx.Observable;
import android.util.Log;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.ui.fragment.CustomerSelectListener;

final class VipBoxListener implements CustomerSelectListener {
    final SaleArtNumActivity activity;

    VipBoxListener(SaleArtNumActivity artNumActivity) {
        this.activity = artNumActivity;
    }

    public void onCustomerSelected(CustomerBean customerBean) {
        String vip;
        activity.customer = customerBean;
        if (activity.customer != null) {
            // A null customer clears vipId, so the database mark then runs with a null vip.
            vip = String.valueOf(activity.customer.id);
        } else {
            vip = null;
        }
        Log.e("POS VIP", "selectVip:" + vip);
        activity.vipId = vip;
        // VipMarkFunc ignores the emitted "1", and the subscriber discards the result.
        this.activity.mRxManager.add(
                Observable.just("1")
                .map(new VipMarkFunc(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new VipLoadSubscriber(this, this.activity.mActivity))
        );
    }
}
