/*
 * Applies a saved pre-sale line's new total to the hotel sale list. The total is copied into the
 * adapter item at the stored position, and the redraw is posted to the RecyclerView. The
 * fragment's callback, if set, gets onCleared, and the fragment is asked to refresh its subtotal.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.sale.PreSaleItem;

final class PreSaleTotalSubscriber extends ApiSubscriber
{
    final HotelSaleFragment fragment;
    /**
     * Position of the edited line when the save started. It must still refer to that item when the
     * result arrives.
     */
    final int position;

    PreSaleTotalSubscriber(HotelSaleFragment hotelsalefragment, Context context, int i)
    {
        super(context);
        fragment = hotelsalefragment;
        position = i;
    }

    @Override
    protected final void _onError(String message)
    {
    }

    @Override
    protected final void _onNext(Object obj, int i)
    {
        PreSaleItem presaleitem = (PreSaleItem)obj;
        ((PreSaleItem)fragment.adapter.getItem(position)).total = presaleitem.total;
        // The redraw is posted to the RecyclerView's queue rather than run here.
        fragment.getRecyclerView().post(new NotifyDataRunnable(this));
        if(fragment.callback != null)
        {
            fragment.callback.onCleared();
        }
        fragment.sendRefreshSubtotal();
    }
}
