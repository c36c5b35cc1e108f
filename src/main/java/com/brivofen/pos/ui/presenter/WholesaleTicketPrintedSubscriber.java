/*
 * When ticket printing emits, refreshes the sale information on the presenter's view whatever
 * Boolean value arrives. Errors are logged under the WholesalePresenter tag and are not shown to
 * the user.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;

class WholesaleTicketPrintedSubscriber extends ApiSubscriber<Boolean> {

    final WholesalePresenter presenter;

    WholesaleTicketPrintedSubscriber(WholesalePresenter wholesalePresenter, Context context) {
        super(context);
        this.presenter = wholesalePresenter;
    }

    @Override
    protected void _onError(String str) {
        Logger.e("WholesalePresenter", str);
    }

    @Override
    protected void _onNext(Boolean bool, int i) {
        this.presenter.getView().refreshSaleInfo();
    }
}
