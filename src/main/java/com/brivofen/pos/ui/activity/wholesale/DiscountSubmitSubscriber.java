/*
 * Subscriber for the discount submission: it passes a submitting message to ApiSubscriber and,
 * when a result arrives, reloads the activity's sale info.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class DiscountSubmitSubscriber extends ApiSubscriber {
    DiscountSubmitSubscriber(DiscountSubmitCallback discountsubmitcallback, Context context, String s) {
        super(context, s);
        parent = discountsubmitcallback;
    }

    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        parent.parent.parent.wholesaleActivity.refreshSaleInfo();
    }

    final DiscountSubmitCallback parent;
}
