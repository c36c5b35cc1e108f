/*
 * Rx map step, run on an io thread, that sources the currency list and refreshes the cached EUR
 * and CNY pay entries. With a network connection it starts the currencies request, whose
 * subscriber stores the list; offline it parses the cached "CurrenciesJson". It then writes or
 * removes "EURPayJson" and "CNYPayJson" in prefs3 and commits.
 */
package com.brivofen.pos.ui.activity.shift;

import com.brivofen.api.SettingApi;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.CurrencyItem;

import rx.functions.Func1;

final class CurrencyLoader implements Func1 {
    final CashboxActivity activity;

    CurrencyLoader(CashboxActivity cashboxActivity) {
        activity = cashboxActivity;
    }

    @Override
    public final Object call(Object obj) {
        if (NetUtil.isNetworkAvailable(activity.mActivity)) {
            //如果网络可用，网络加载币种
            SettingApi.getInstance().getCurrencies(100).subscribe(new CurrenciesResponseSubscriber(this, activity.mActivity));
        } else {
            //如果网络是不可用的，从sharepreference中读取
            String jsn = activity.prefs3.getString("CurrenciesJson", "");
            if (!StringUtils.isEmpty(jsn)) {
                activity.currencies = Json2Bean.getList(jsn, CurrencyItem.class);
            }
        }
        final boolean swEURpay = activity.prefs3.getBoolean("SwitchEURpay", false);
        final boolean swRMBpay = activity.prefs3.getBoolean("SwitchRMBpay", false);
        // Entries are written only if at least one pay switch is on and the list is non-empty;
        // otherwise both are removed, e.g. with both switches off they are cleared even when rates
        // are known.
        if ((swEURpay || swRMBpay) && !ListUtils.isEmpty(activity.currencies)) {
            for (CurrencyItem ittt : activity.currencies) {
                // Codes match case-insensitively; a zero exchange rate skips that currency and
                // leaves any earlier saved entry in place.
                if (ittt.code.equalsIgnoreCase("EUR") && ittt.exchangeRate != 0) {
                    activity.prefs3.put("EURPayJson", Json2Bean.toJsonFromBean(ittt));
                } else if (ittt.code.equalsIgnoreCase("CNY") && ittt.exchangeRate != 0) {
                    activity.prefs3.put("CNYPayJson", Json2Bean.toJsonFromBean(ittt));
                }
            }
        } else {
            activity.prefs3.remove("EURPayJson").remove("CNYPayJson");
        }
        activity.prefs3.commit();
        // Emits null; CurrencyLoadSubscriber reads activity.currencies instead.
        return null;
    }
}
