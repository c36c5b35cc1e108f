/*
 * Stores the selected customer and its id on the activity, then records the member and desk
 * marking through an Rx stream on the io scheduler.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.util.Log;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.ui.fragment.CustomerSelectedCallback;

import rx.Observable;

/**
 * 用户选择信息回调
 */
final class VipSelectCallbacks implements CustomerSelectedCallback {
    final SaleArtPriceActivity activity;

    VipSelectCallbacks(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onCustomerSelected(CustomerBean customerBean) {
        String valueOf;
        this.activity.customer = customerBean;
        // A null customer clears both the customer and the vipId.
        if (customerBean != null) {
            valueOf = "" + customerBean.id;
        } else {
            valueOf = null;
        }
        Log.e("POS VIP", "selectVip:" + valueOf);
        // vipId must be set before the stream starts, because VipMarkLoader reads it when its map
        // step runs.
        this.activity.vipId = valueOf;
        // 保存用户信息到数据库
        this.activity.mRxManager.add(Observable.just("1").map(new VipMarkLoader(this)).compose(RxSchedulers.io()).subscribe(new VipSaveCallback(this, this.activity.mActivity)));
    }
}
