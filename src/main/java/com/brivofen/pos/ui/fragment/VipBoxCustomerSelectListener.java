/*
 * On click, requests a customer from OrderApi using the position this listener was created with.
 * It applies RxSchedulers.applySchedulers to the request and subscribes VipBoxCustomerCallback,
 * which updates the fragment with the result. The subscription is registered with the fragment's
 * mRxManager.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.api.OrderApi;
import com.brivofen.core.rx.RxSchedulers;

final class VipBoxCustomerSelectListener implements View.OnClickListener {

    final VipBoxFragment fragment;
    final int position;

    VipBoxCustomerSelectListener(final VipBoxFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        fragment.mRxManager.add(OrderApi.getInstance().getCustomer(position)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new VipBoxCustomerCallback(this, fragment.getActivity())));
    }
}
