/*
 * Confirm handler for a dialog that deletes the captured pre-sale item: its id is mapped through
 * DeletePreSaleFunc on the schedulers from RxSchedulers, and DeletePreSaleSubscriber then updates
 * the list.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.dao.sale.PreSaleItem;

import rx.Observable;

final class DeletePreSaleListener implements DialogInterface.OnClickListener {
    final SaleFragment fragment;
    final PreSaleItem item;

    DeletePreSaleListener(SaleFragment fragment, PreSaleItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The subscription is added to the fragment's mRxManager. The dialog and the button index
        // are not used.
        fragment.mRxManager.add(Observable.just(item.id)
                .map(new DeletePreSaleFunc(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new DeletePreSaleSubscriber(this, fragment.getActivity())));
    }
}
