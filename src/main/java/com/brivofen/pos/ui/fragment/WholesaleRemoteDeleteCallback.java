/*
 * Reacts to a response from the remote pre-sale deletion. It drops the item from the adapter's
 * list, refreshes the list, and asks the WholesaleActivity host to recompute the sale info. Errors
 * are ignored, so the item stays listed.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.ui.activity.wholesale.WholesaleActivity;

final class WholesaleRemoteDeleteCallback extends ApiSubscriber {

    final WholesaleRemoteDeleteListener owner;

    WholesaleRemoteDeleteCallback(final WholesaleRemoteDeleteListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void _onError(String message) {

    }

    @Override
    protected void _onNext(Object data, int cmd) {
        // The response data is not inspected, so any emitted value counts as a completed deletion.
        owner.fragment.adapter.getData().remove(owner.item);
        owner.fragment.adapter.notifyDataSetChanged();
        ((WholesaleActivity) owner.fragment.getActivity()).refreshSaleInfo();
    }
}
