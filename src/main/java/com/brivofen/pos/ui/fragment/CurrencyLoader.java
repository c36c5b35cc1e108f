/*
 * An Rx Func1 step that refreshes the fragment's currency list and then stores EUR and CNY entries
 * for the foreign-currency payment switches. With a network, it requests up to 100 currencies and
 * CurrencyResponseCallback handles the reply. Without a network, it rebuilds the list from the
 * cached JSON.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.SettingApi;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.CurrencyItem;
import rx.functions.Func1;

final class CurrencyLoader implements Func1 {
    final NavBarFragment fragment;

    CurrencyLoader(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object o) {
        if (NetUtil.isNetworkAvailable(this.fragment.activity)) {
            SettingApi.getInstance().getCurrencies(100).subscribe(new CurrencyResponseCallback(this, this.fragment.activity));
        } else {
            final String currenciesJson = this.fragment.newAppPrefs.getString("CurrenciesJson", "");
            if (!StringUtils.isEmpty(currenciesJson)) {
                this.fragment.currencies = Json2Bean.getList(currenciesJson, CurrencyItem.class);
            }
        }
        // The switch check uses whatever list the fragment holds when this line runs.
        final boolean eurSwitch = this.fragment.newAppPrefs.getBoolean("SwitchEURpay", false);
        final boolean rmbSwitch = this.fragment.newAppPrefs.getBoolean("SwitchRMBpay", false);
        // If either switch is on and the list is not empty, items whose code is EUR or CNY
        // (ignoring case) and whose rate is nonzero are saved as JSON. If several items match, the
        // last one wins. Otherwise both saved entries are removed, so no stale rate remains.
        if ((eurSwitch || rmbSwitch) && !ListUtils.isEmpty(this.fragment.currencies)) {
            for (final CurrencyItem currencyItem : this.fragment.currencies) {
                if (currencyItem.code.equalsIgnoreCase("EUR") && currencyItem.exchangeRate != 0.0) {
                    this.fragment.newAppPrefs.put("EURPayJson", Json2Bean.toJsonFromBean(currencyItem));
                } else {
                    if (!currencyItem.code.equalsIgnoreCase("CNY") || currencyItem.exchangeRate == 0.0) {
                        continue;
                    }
                    this.fragment.newAppPrefs.put("CNYPayJson", Json2Bean.toJsonFromBean(currencyItem));
                }
            }
        } else {
            this.fragment.newAppPrefs.remove("EURPayJson").remove("CNYPayJson");
        }
        // One commit covers all the puts and removes above.
        this.fragment.newAppPrefs.commit();
        return null;
    }
}
