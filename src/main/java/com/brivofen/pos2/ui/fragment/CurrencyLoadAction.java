/*
 * Supplies the currency list from memory as an Rx source. Each subscription wraps the fragment's
 * currencyItems in a CurrenciesData inside a ResData and emits it once.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.api.bean.data.CurrenciesData;
import com.brivofen.core.api.ResData;

import rx.Observable;
import rx.Subscriber;

final class CurrencyLoadAction implements Observable.OnSubscribe {
    final CurrencyFragment fragment;

    CurrencyLoadAction(CurrencyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object obj) {
        // The OnSubscribe is raw, so the subscriber arrives as Object and is cast back.
        Subscriber subscriber = (Subscriber) obj;
        ResData resData = new ResData<>();
        CurrenciesData data = new CurrenciesData();
        data.data = this.fragment.currencyItems;
        resData.data = data;
        subscriber.onNext(resData);
    }
}
