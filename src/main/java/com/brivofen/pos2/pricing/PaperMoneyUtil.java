/*
 * Supplies the banknotes offered for a sale currency and a lookup from a note's value to its place
 * in that list. getPaperMoneys builds a new list for each call, largest note first, pairing each
 * value with its image resource. getMoneyIndexMap turns such a list into a value-to-index map. The
 * map's indexes are valid only for the list it was built from.
 */
package com.brivofen.pos2.pricing;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos2.bean.PaperMoney;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PaperMoneyUtil {
    /**
     * Backslash-separated list of the seven currency codes that getPaperMoneys has note sets for.
     * It is public and non-final, so other code can reassign it.
     */
    public static String currencyCodes = "CNY\\EUR\\HUF\\CLP\\RON\\PLN\\ARS";

    public static List<PaperMoney> getPaperMoneys(String currencyCode) {
        // A null or empty code falls back to the HUF note set.
        if (StringUtils.isEmpty(currencyCode)) {
            currencyCode = "HUF";
        }
        currencyCode = currencyCode.toUpperCase();
        List<PaperMoney> list = new ArrayList<>();
        // Each branch adds notes in descending value with an empty third argument. A code outside
        // the seven handled matches no branch, so the method returns an empty list, not null.
        if (currencyCode.equalsIgnoreCase("HUF")) {
            list.add(new PaperMoney(20000, R.mipmap.hb_huf_20000, ""));
            list.add(new PaperMoney(10000, R.mipmap.hb_huf_10000, ""));
            list.add(new PaperMoney(5000, R.mipmap.hb_huf_5000, ""));
            list.add(new PaperMoney(2000, R.mipmap.hb_huf_2000, ""));
            list.add(new PaperMoney(1000, R.mipmap.hb_huf_1000, ""));
            list.add(new PaperMoney(500, R.mipmap.hb_huf_500, ""));
        } else if (currencyCode.equalsIgnoreCase("CNY")) {
            list.add(new PaperMoney(100, R.mipmap.hb_cny_100, ""));
            list.add(new PaperMoney(50, R.mipmap.hb_cny_50, ""));
            list.add(new PaperMoney(20, R.mipmap.hb_cny_20, ""));
            list.add(new PaperMoney(10, R.mipmap.hb_cny_10, ""));
            list.add(new PaperMoney(5, R.mipmap.hb_cny_5, ""));
            list.add(new PaperMoney(1, R.mipmap.hb_cny_1, ""));
        } else if (currencyCode.equalsIgnoreCase("EUR")) {
            list.add(new PaperMoney(200, R.mipmap.hb_eur_200, ""));
            list.add(new PaperMoney(100, R.mipmap.hb_eur_100, ""));
            list.add(new PaperMoney(50, R.mipmap.hb_eur_50, ""));
            list.add(new PaperMoney(20, R.mipmap.hb_eur_20, ""));
            list.add(new PaperMoney(10, R.mipmap.hb_eur_10, ""));
            list.add(new PaperMoney(5, R.mipmap.hb_eur_5, ""));
        } else if (currencyCode.equalsIgnoreCase("PLN")) {
            list.add(new PaperMoney(500, R.mipmap.hb_pln_500, ""));
            list.add(new PaperMoney(200, R.mipmap.hb_pln_200, ""));
            list.add(new PaperMoney(100, R.mipmap.hb_pln_100, ""));
            list.add(new PaperMoney(50, R.mipmap.hb_pln_50, ""));
            list.add(new PaperMoney(20, R.mipmap.hb_pln_20, ""));
            list.add(new PaperMoney(10, R.mipmap.hb_pln_10, ""));
        } else if (currencyCode.equalsIgnoreCase("CLP")) {
            list.add(new PaperMoney(20000, R.mipmap.hb_clp_20000, ""));
            list.add(new PaperMoney(10000, R.mipmap.hb_clp_10000, ""));
            list.add(new PaperMoney(5000, R.mipmap.hb_clp_5000, ""));
            list.add(new PaperMoney(2000, R.mipmap.hb_clp_2000, ""));
            list.add(new PaperMoney(1000, R.mipmap.hb_clp_1000, ""));
        } else if (currencyCode.equalsIgnoreCase("ARS")) {
            list.add(new PaperMoney(1000, R.mipmap.hb_ars_1000, ""));
            list.add(new PaperMoney(500, R.mipmap.hb_ars_500, ""));
            list.add(new PaperMoney(200, R.mipmap.hb_ars_200, ""));
            list.add(new PaperMoney(100, R.mipmap.hb_ars_100, ""));
            list.add(new PaperMoney(50, R.mipmap.hb_ars_50, ""));
            list.add(new PaperMoney(20, R.mipmap.hb_ars_20, ""));
            list.add(new PaperMoney(10, R.mipmap.hb_ars_10, ""));
            list.add(new PaperMoney(5, R.mipmap.hb_ars_5, ""));
        } else if (currencyCode.equalsIgnoreCase("RON")) {
            list.add(new PaperMoney(500, R.mipmap.hb_ron_500, ""));
            list.add(new PaperMoney(200, R.mipmap.hb_ron_200, ""));
            list.add(new PaperMoney(100, R.mipmap.hb_ron_100, ""));
            list.add(new PaperMoney(50, R.mipmap.hb_ron_50, ""));
            list.add(new PaperMoney(10, R.mipmap.hb_ron_10, ""));
            list.add(new PaperMoney(5, R.mipmap.hb_ron_5, ""));
            list.add(new PaperMoney(1, R.mipmap.hb_ron_1, ""));
        }
        return list;
    }

    /**
     * Keys are note values widened to double and values are list positions. For the CNY list, 50.0
     * maps to 1. An empty list gives an empty map.
     */
    public static Map<Double, Integer> getMoneyIndexMap(List<PaperMoney> list) {
        Map<Double, Integer> out = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            PaperMoney note = list.get(i);
            // If two notes share a value, put overwrites the earlier entry, so the later index
            // wins.
            out.put((double) note.money, i);
        }
        return out;
    }
}
