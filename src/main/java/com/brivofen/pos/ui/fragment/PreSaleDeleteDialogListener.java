package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.dao.sale.PreSaleItem;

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
        // Deletes by item.id under mRxManager. The adapter row is removed later in
        // PreSaleDeleteSubscriber, not here.
        fragment.mRxManager.add(f.h_2.a(item.id).a(new PreSaleDeleteFunc(this)).a(RxSchedulers.applySchedulers()).b(new PreSaleDeleteSubscriber(this, fragment.getActivity())));
    }
}
