/*
 * On success, tells the sale box whether authorization is required, based on the activity's group
 * price mode. The emitted value itself is not read.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class WholesaleOrderSubscriber extends ApiSubscriber {
    @Override
    protected final void _onNext(Object val, int errno) {
        if (activity.saleBoxFragment != null)
            activity.saleBoxFragment.setAuthRequired(activity.groupPriceMode);
    }
    @Override
    protected final void _onError(String msg) {
    }
    WholesaleOrderSubscriber(WholesaleActivity a, Context c) {
        super(c);
        activity = a;
    }
    final WholesaleActivity activity;
}
