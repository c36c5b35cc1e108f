/*
 * Loads the cash currency groups from OrderDBHelper and finds the entry matching the fragment's
 * currency, returning both in a map under "deskIndex" and "list" for the next Rx step.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CashCurrency;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.OrderDBHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

final class CashCurrencyLoader implements Func1 {
    final CashboxFragment fragment;

    CashCurrencyLoader(CashboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object param) {
        // Stays 0 when the list is empty or nothing matches; the loop keeps the first
        // case-insensitive match, so [USD, EUR] with currency "eur" gives 1.
        int deskIndex = 0;
        List<CashCurrency> list = OrderDBHelper.getInstance().getCashCurrencyGroup();
        int i;
        if (!ListUtils.isEmpty(list)) {
            int n = list.size();
            for (i = 0; i < n; i++) {
                if (list.get(i).Currency.equalsIgnoreCase(this.fragment.currency)) {
                    deskIndex = i;
                    break;
                }
            }
        }
        Map<String, Object> result = new HashMap();
        result.put("deskIndex", deskIndex);
        result.put("list", list);
        return result;
    }
}
