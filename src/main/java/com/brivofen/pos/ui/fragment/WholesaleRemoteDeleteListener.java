/*
 * When the dialog button is pressed, sends the sale item's id into an Rx chain.
 * WholesaleDeletePreSaleFunc maps the id, RxSchedulers.applySchedulers is applied, and
 * WholesaleRemoteDeleteCallback removes the item from the list. The subscription is registered
 * with the fragment's mRxManager.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.dao.sale.PreSaleItem;
import rx.Observable;

final class WholesaleRemoteDeleteListener implements DialogInterface.OnClickListener {

    final WholesaleFragment fragment;
    final PreSaleItem item;

    WholesaleRemoteDeleteListener(final WholesaleFragment fragment, final PreSaleItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The local list changes only inside the callback, so the item stays visible until the
        // delete step emits.
        fragment.mRxManager.add(
                Observable.just(item.id)
                        .map(new WholesaleDeletePreSaleFunc(this))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new WholesaleRemoteDeleteCallback(this, fragment.getActivity())));
    }
}
