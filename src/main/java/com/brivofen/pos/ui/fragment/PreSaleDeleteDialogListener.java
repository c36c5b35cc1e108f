/*
 * Confirm-button handler for deleting a pre-sale line. The line's id runs through
 * PreSaleDeleteFunc, which removes the row from the database. PreSaleDeleteSubscriber then drops
 * the item from the adapter and refreshes the sale totals.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.dao.sale.PreSaleItem;
import rx.Observable;

final class PreSaleDeleteDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final HotelSaleFragment fragment;
    final PreSaleItem item;

    PreSaleDeleteDialogListener(HotelSaleFragment hotelsalefragment, PreSaleItem presaleitem)
    {
        fragment = hotelsalefragment;
        item = presaleitem;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The subscription is registered with the fragment's mRxManager. The list is only changed
        // in the subscriber, after the database delete has emitted.
        fragment.mRxManager.add(Observable.just(item.id).map(new PreSaleDeleteFunc(this)).compose(RxSchedulers.applySchedulers()).subscribe(new PreSaleDeleteSubscriber(this, fragment.getActivity())));
    }
}
