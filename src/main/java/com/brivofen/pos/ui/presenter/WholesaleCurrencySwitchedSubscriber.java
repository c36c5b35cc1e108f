/*
 * When a currency switch completes, asks the presenter's view to refresh its sale information. Any
 * failure is logged under the WholesalePresenter tag and is not shown to the user.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;

class WholesaleCurrencySwitchedSubscriber extends ApiSubscriber<Boolean> {

    final WholesalePresenter presenter;

    WholesaleCurrencySwitchedSubscriber(WholesalePresenter wholesalePresenter, Context context, String str) {
        super(context, str);
        this.presenter = wholesalePresenter;
    }

    @Override
    protected void _onError(String str) {
        Logger.e("WholesalePresenter", str);
    }

    @Override
    protected void _onNext(Boolean bool, int i) {
        // The Boolean result is not inspected, so every emitted value triggers the refresh.
        this.presenter.getView().refreshSaleInfo();
    }
}
