/*
 * Subscriber that finishes deleting a held order in HoldOrderSysDialogFragment. On success it
 * shows a confirmation toast, empties the item list, and reloads details for the order now at row
 * 0.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class DeleteHoldOrderSubscriber extends ApiSubscriber {
    final HoldOrderSysDialogFragment fragment;

    DeleteHoldOrderSubscriber(HoldOrderSysDialogFragment fragment, Context context) {
        super(context, true);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String message) {

    }

    @Override
    protected final void _onNext(Object result, int code) {
        ToastUtil.getInstance().showToast(this.fragment.getContext(), this.fragment.getString(R.string.pos_del_hold_order));
        // LoadPendingOrderAdapterSubscriber sets itemAdapter only for a non-empty item list, so it
        // can still be null here.
        if (fragment.itemAdapter != null) {
            fragment.itemAdapter.clear();
        }

        // When no orders remain, nothing is loaded and the item list stays empty.
        if (fragment.orderAdapter.size() > 0) {
            fragment.loadOrders(fragment.orderAdapter.getItem(0).orderNo);
        }

    }
}
