/*
 * Takes a recalculated PreSaleItem and copies its total onto the adapter item at the stored
 * position. It then posts a list redraw and refreshes the subtotal. Errors are ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.sale.PreSaleItem;

final class SaleItemTotalSubscriber extends ApiSubscriber {
    final SaleFragment fragment;
    final int position;

    SaleItemTotalSubscriber(SaleFragment fragment,
                            Context context, int position) {
        super(context);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    protected final void _onNext(Object data, int successCode) {
        PreSaleItem item = (PreSaleItem) data;

        // Apply total.
        PreSaleItem item2 = (PreSaleItem) fragment.adapter.getItem(position);
        item2.total = item.total;
        // The redraw is posted rather than run directly, so it happens from the RecyclerView's
        // message queue after this method returns.
        fragment.getRecyclerView().post(new RefreshAdapterRunnable(this));
        fragment.refreshSubtotal();
    }

    @Override
    protected final void _onError(String message) {

    }
}
