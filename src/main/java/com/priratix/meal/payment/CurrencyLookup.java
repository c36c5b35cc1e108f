/*
 * Finds a currency by id, first in a static map, then by parsing the JSON list stored under
 * CurrenciesJson in the app preferences, caching any match it finds.
 */
package com.priratix.meal.payment;

import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.global.KFTApplication;

import java.util.HashMap;
import java.util.Map;

public final class CurrencyLookup {
    public static Map<Long, CurrencyItem> currencyCache = new HashMap<>();

    public static CurrencyItem getCurrency(long id) {
        // If the public map is set to null, every lookup reparses the JSON.
        if (currencyCache != null && currencyCache.containsKey(id)) {
            return currencyCache.get(id);
        }
        String json = KFTApplication.getInstance().appPrefs().getString("CurrenciesJson", "");
        if (!StringUtils.isEmpty(json)) {
            for (CurrencyItem item : Json2Bean.getList(json, CurrencyItem.class)) {
                if (item.sid == id) {
                    if (currencyCache != null && !currencyCache.containsKey(item.sid)) {
                        currencyCache.put(item.sid, item);
                    }
                    return item;
                }
            }
        }
        // Reached when the JSON is empty or holds no such id; misses are not cached, so each
        // repeat reparses.
        return null;
    }
}
