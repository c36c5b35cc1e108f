/*
 * API subscriber that copies a recalculated total from an updated PreSaleItem onto the adapter row
 * at the position fixed at construction, then posts an adapter refresh and sends the fragment's
 * refresh broadcast.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.sale.PreSaleItem;

final class WholesaleItemTotalSubscriber extends ApiSubscriber {

    final WholesaleFragment fragment;
    final int position;

    WholesaleItemTotalSubscriber(WholesaleFragment fragment, Context context, int position) {
        super(context);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object data, int code) {
        PreSaleItem saleItem = (PreSaleItem) data;
        ((PreSaleItem) fragment.adapter.getItem(position)).total = saleItem.total;

        // The row total is already written to the adapter's item, so the posted redraw shows the
        // new value.
        fragment.getRecyclerView().post(new PreSaleNotifyRunnable(this));
        fragment.sendRefreshBroadcast();
    }
}
