/*
 * End of the discount submit chain, built with a submitting message. Each result from
 * DiscountCalcFunc makes SaleActivity refresh its sale info.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class DiscountSubmitSubscriber extends ApiSubscriber {
    final DiscountAuthListener parent;

    DiscountSubmitSubscriber(DiscountAuthListener parent, Context context, String msg) {
        super(context, msg);
        this.parent = parent;
    }

    @Override
    protected void _onError(String message) {

    }

    @Override
    protected void _onNext(Object data, int type) {
        parent.parent.parent.activity.refreshSaleInfo();
    }
}
