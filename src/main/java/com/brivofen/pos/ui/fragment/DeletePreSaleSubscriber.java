/*
 * Runs after a pre-sale deletion: it removes the same item from the sale fragment's adapter,
 * redraws the list and asks the hosting activity to refresh its sale info.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.ui.activity.main.SaleActivity;

final class DeletePreSaleSubscriber extends ApiSubscriber {
    final DeletePreSaleListener listener;

    DeletePreSaleSubscriber(DeletePreSaleListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void _onNext(Object data, int successCode) {
        // The remove uses the captured item object, because the database row was already deleted
        // by DeletePreSaleFunc earlier in the chain. The activity must be a SaleActivity, or the
        // cast throws.
        listener.fragment.adapter.getData().remove(listener.item);
        listener.fragment.adapter.notifyDataSetChanged();
        ((SaleActivity) listener.fragment.getActivity()).refreshSaleInfo();
    }

    @Override
    protected final void _onError(String message) {
    }
}
