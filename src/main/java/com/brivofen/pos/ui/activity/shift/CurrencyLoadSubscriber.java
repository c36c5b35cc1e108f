/*
 * Last step of the currency load: it passes the activity's currency list, which may be null, to
 * CashboxFragment.
 */
package com.brivofen.pos.ui.activity.shift;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class CurrencyLoadSubscriber extends ApiSubscriber<Object> {
    final CashboxActivity activity;

    CurrencyLoadSubscriber(CashboxActivity cashboxActivity, Context context) {
        super(context);
        activity = cashboxActivity;
    }

    @Override
    protected final void _onError(String s) {

    }

    @Override
    protected final void _onNext(Object obj, int code) {
        // Uses the field's current value rather than the emitted item, which CurrencyLoader always
        // returns as null.
        activity.cashboxFragment.setCurrencyItems(activity.currencies);
    }
}
