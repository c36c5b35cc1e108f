/*
 * Handles the currencies API response: on success it caches the list as JSON and makes it the
 * activity's current currency list.
 */
package com.brivofen.pos.ui.activity.shift;

import android.content.Context;

import com.brivofen.api.bean.data.CurrenciesData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Json2Bean;

final class CurrenciesResponseSubscriber extends ApiSubscriber {
    final CurrencyLoader loader;

    CurrenciesResponseSubscriber(CurrencyLoader currencyLoader, Context context) {
        super(context);
        loader = currencyLoader;
    }

    @Override
    protected final void _onError(String s) {

    }

    @Override
    protected final void _onNext(Object obj, int code) {
        ResData data = (ResData) obj;
        // An error code of 0 marks success; any other code, or a null response, leaves both the
        // cache and the field untouched.
        if (data != null && data.error.code == 0) {
            // CurrencyLoader reads "CurrenciesJson" back when the network is unavailable.
            loader.activity.prefs3.put("CurrenciesJson", Json2Bean.toJsonFromBean(((CurrenciesData) data.data).data)).commit();
            loader.activity.currencies = ((CurrenciesData) data.data).data;
        }
    }
}
