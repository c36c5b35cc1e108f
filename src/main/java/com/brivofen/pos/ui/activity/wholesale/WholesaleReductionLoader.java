/*
 * Rx map step that takes the sale total shown on screen, recomputes the total through DBHelper and
 * works out threshold reductions and percentage discounts for the wholesale order. It returns a
 * map that holds the recomputed total. Only when items is empty does the map also hold the matched
 * rule ids, the candidate rules and the combined reduction amount. call casts its input and passes
 * it to buildReductionResult, and owner supplies the currency decimals from the activity's conf.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.SaleReduction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WholesaleReductionLoader
        implements rx.functions.Func1 {
    WholesaleReductionLoader(WholesaleSaleCallback wholesaleSaleCallback, List list) {
        owner = wholesaleSaleCallback;
        items = list;
    }

    /**
     * The parameter holds the displayed total: it is compared with the recomputed total and tested
     * against each rule's price range.
     */
    private Map buildReductionResult(Double selectedReductionId) {
        Map hashMap = new HashMap<>();
        double total = DBHelper.getInstance().getSalesTotal().total;
        // A mismatch is only logged; the map still carries the recomputed total, while the rule
        // matching below keeps using the passed value.
        if (total != selectedReductionId.doubleValue()) {
            Logger.e("WholesaleActivity", "\u6279\u53d1\u3002\u53d1\u73b0\u8ba2\u5355\u603b\u989d\u4e0d\u4e00\u81f4\u3002\u754c\u9762\uff1a" + selectedReductionId + "," + "\u91cd\u65b0\u8ba1\u7b97\uff1a" + total);
        }
        hashMap.put("total", total);
        try {
            // The rule lookup runs only when ListUtils.isEmpty reports items empty; otherwise the
            // map holds just total.
            if (ListUtils.isEmpty(items)) {
                List arrayList = new ArrayList<>();
                int j = 0;
                double reductionAmount;
                long reductionId;
                // first active reduction whose price range contains the total
                findReduction:
                {
                    // Rules come sorted by maxPrice descending. The first rule that is active, not
                    // deleted, has a positive value and satisfies minPrice <= total < maxPrice
                    // wins, so a total equal to maxPrice does not match.
                    if (SettingHelper.getSettingBoolean("EnableSaleReductionThreshold", false)) {
                        List<SaleReduction> reductions = SettingHelper.findSaleReductions("Reduction", "maxPrice desc");
                        if (!ListUtils.isEmpty(reductions)) {
                            arrayList.addAll(reductions);
                            for (int i = 0; i < reductions.size(); i++) {
                                SaleReduction reduction = reductions.get(i);
                                if (reduction.active && !reduction.deleted && reduction.value > 0.0
                                        && selectedReductionId >= reduction.minPrice && selectedReductionId < reduction.maxPrice) {
                                    // A fixed reduction is the rule's value, cut to the currency
                                    // decimals through MoneyFormat.subToStr and parsed back.
                                    reductionAmount = Double.parseDouble(MoneyFormat.subToStr(reduction.value,
                                            owner.activity.conf.mSaleOrderCurrencyDecimals));
                                    reductionId = reduction.serverId;
                                    break findReduction;
                                }
                            }
                        }
                    }
                    // Reached when the setting is off, no rules exist or none match, giving no
                    // reduction and id 0.
                    reductionAmount = 0.0;
                    reductionId = 0L;
                }
                long discountId;
                // first active percentage discount whose price range contains the total
                findDiscount:
                {
                    if (SettingHelper.getSettingBoolean("EnableSaleDiscountThreshold", false)) {
                        List<SaleReduction> discounts = SettingHelper.findSaleReductions("Discount", "maxPrice desc");
                        if (!ListUtils.isEmpty(discounts)) {
                            arrayList.addAll(discounts);
                            for (; j < discounts.size(); j++) {
                                SaleReduction reduction = discounts.get(j);
                                if (reduction.active && !reduction.deleted && reduction.value > 0.0
                                        && selectedReductionId >= reduction.minPrice && selectedReductionId < reduction.maxPrice) {
                                    // A discount adds a percentage of the total to any reduction
                                    // already found. For example, total 250 with value 5 adds
                                    // 12.5, so a matched reduction of 20 gives 32.5.
                                    reductionAmount += Double.parseDouble(MoneyFormat.subToStr(selectedReductionId * reduction.value * 0.01,
                                            owner.activity.conf.mSaleOrderCurrencyDecimals));
                                    discountId = reduction.serverId;
                                    break findDiscount;
                                }
                            }
                        }
                    }
                    // As with reductions, no match gives id 0 and leaves reductionAmount
                    // unchanged.
                    discountId = 0L;
                }
                Set hashSet = new HashSet<>();
                // reductionId is always in the set; when neither side matches, both ids are 0 and
                // the set holds a single element.
                hashSet.add(reductionId);
                if (!hashSet.contains(discountId)) {
                    hashSet.add(discountId);
                }
                hashMap.put("selectedIds", hashSet);
                // reductions lists every candidate rule from each list that was searched, whether
                // it matched or not.
                hashMap.put("reductions", arrayList);
                hashMap.put("reduction", reductionAmount);
            }
        } catch (Exception e) {
            // After an exception the map keeps only what was put before it, which includes at
            // least total.
            Logger.e("WholesaleActivity", "批发。计算满减折扣失败：" + e);
        }
        return hashMap;
    }

    @Override
    public final Object call(Object obj) {
        return buildReductionResult((Double) obj);
    }

    final List items;
    final WholesaleSaleCallback owner;
}
