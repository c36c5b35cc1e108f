/*
 * Finishes a pre-sale delete on the sale screen. It removes the deleted item from the hotel sale
 * adapter's data, redraws the list and asks the hosting SaleActivity to refresh its sale info.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.ui.activity.main.SaleActivity;

final class PreSaleDeleteSubscriber extends ApiSubscriber
{
    final PreSaleDeleteDialogListener dialogListener;

    PreSaleDeleteSubscriber(PreSaleDeleteDialogListener presaledeletedialoglistener, Context context)
    {
        super(context);
        dialogListener = presaledeletedialoglistener;
    }

    @Override
    protected final void _onError(String message)
    {
    }

    @Override
    protected final void _onNext(Object obj, int i)
    {
        // The item is removed by object equality from the adapter's live data list. An item no
        // longer in the list leaves it unchanged.
        dialogListener.fragment.adapter.getData().remove(dialogListener.item);
        dialogListener.fragment.adapter.notifyDataSetChanged();
        ((SaleActivity)dialogListener.fragment.getActivity()).refreshSaleInfo();
    }
}
