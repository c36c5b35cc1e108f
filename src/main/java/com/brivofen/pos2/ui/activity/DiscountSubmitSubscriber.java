/*
 * Receives the result of the discount database step and then refreshes the sale grid, the sale box
 * and the front data, in that order; _onError does nothing here.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class DiscountSubmitSubscriber extends ApiSubscriber {
    final DiscountSubmitCallback owner;

    DiscountSubmitSubscriber(DiscountSubmitCallback callback, Context context, String str) {
        super(context, str);
        owner = callback;
    }

    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object o, int i) {
        owner.owner.owner.activity.refreshSaleGrid();
        owner.owner.owner.activity.refreshSaleBox();
        owner.owner.owner.activity.loadFrontData();
    }
}
