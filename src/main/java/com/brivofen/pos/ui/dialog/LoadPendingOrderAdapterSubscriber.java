/*
 * Subscriber that receives one held order's items for HoldOrderSysDialogFragment. When the list is
 * not empty, it wraps the items in a new HoldOrderItemAdapter, stores it on the fragment and
 * attaches it to the item list view.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.sale.PreSaleItem;

import java.util.List;

final class LoadPendingOrderAdapterSubscriber extends ApiSubscriber {
    final HoldOrderSysDialogFragment fragment;

    LoadPendingOrderAdapterSubscriber(HoldOrderSysDialogFragment fragment, Context context) {
        super(context, true);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String message) {

    }

    @Override
    protected final void _onNext(Object result, int code) {
        List<PreSaleItem> items;
        // With an empty result no adapter is built, so the list view keeps whatever adapter it had
        // before.
        if (!ListUtils.isEmpty(items = (List) result)) {
            // A fresh adapter is built for each load and kept on the fragment, where
            // DeleteHoldOrderSubscriber clears it after a deletion.
            fragment.itemAdapter = new HoldOrderItemAdapter(fragment, this.fragment.getActivity(), items);
            fragment.itemListView.setAdapter(fragment.itemAdapter);
        }
    }
}
