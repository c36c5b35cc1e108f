/*
 * Handles the currency-list response. When the error code is 0, it caches the list as JSON under
 * CurrenciesJson and replaces the fragment's currencies with it. A null response, a nonzero code
 * or an error changes nothing.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.data.CurrenciesData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Json2Bean;

final class CurrencyResponseCallback extends ApiSubscriber {
    final CurrencyLoader owner;

    CurrencyResponseCallback(CurrencyLoader owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void _onError(String s) {
    }

    @Override
    protected void _onNext(Object o, int i) {
        final ResData<CurrenciesData> currenciesDataResData = (ResData<CurrenciesData>) o;
        if (currenciesDataResData == null) {
            return;
        }
        if (currenciesDataResData.error.code == 0) {
            // This cached JSON is what CurrencyLoader reads back when there is no network.
            owner.fragment.newAppPrefs.put("CurrenciesJson", Json2Bean.toJsonFromBean(currenciesDataResData.data.data)).commit();
            owner.fragment.currencies = currenciesDataResData.data.data;
        }
    }
}
