/*
 * Computes a threshold reduction for an order amount as an Rx map step. Each kind, cash and
 * percentage discount, is used only when its setting flag is on. Its tiers load sorted by maxPrice
 * descending, and the first active, undeleted tier with a positive value whose range holds the
 * amount applies. The result map carries the matched tier ids, every loaded tier of both kinds and
 * the summed amount.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.SaleReduction;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SaleReductionFunc implements rx.functions.Func1 {
    final SaleArtNumCallback callback;
    final List orders;

    SaleReductionFunc(SaleArtNumCallback callback, List orders) {
        this.callback = callback;
        this.orders = orders;
    }

    public final Object call(Object o) {
        Double orderAmountYuan = (Double) o;
        // When the orders list has any entries, no amount is computed and null is returned.
        if (!ListUtils.isEmpty(this.orders)) {
            return null;
        }
        try {
            KFTApplication.getInstance().getSettings();
            List<SaleReduction> allCashReductions = new ArrayList<>();
            double cashTotal = 0.0;
            // Zero stays as the id whenever no tier of that kind matches.
            long cashReductionId = 0L;
            if (SettingHelper.getSettingBoolean("EnableSaleReductionThreshold", false)) {
                List<SaleReduction> reductions = SettingHelper.findSaleReductions("Reduction", "maxPrice desc");
                if (!ListUtils.isEmpty(reductions)) {
                    // Every loaded tier goes into the list, including inactive, deleted and
                    // unmatched ones.
                    allCashReductions.addAll(reductions);
                    for (int i = 0; i < reductions.size(); i++) {
                        SaleReduction reduction = reductions.get(i);
                        if (reduction.active && !reduction.deleted) {
                            // The range is half-open: with minPrice 100 and maxPrice 200, an
                            // amount of 100 matches and 200 does not.
                            if (reduction.value > 0.0 && orderAmountYuan >= reduction.minPrice && orderAmountYuan < reduction.maxPrice) {
                                // A cash tier's value is the reduction itself, passed through
                                // MoneyFormat.subToStr with the configured currency decimals and
                                // parsed back.
                                cashTotal = Double.parseDouble(MoneyFormat.subToStr(reduction.value, this.callback.activity.conf.mSaleOrderCurrencyDecimals));
                                cashReductionId = reduction.serverId;
                                break;
                            }
                        }
                    }
                }
            }

            long discountReductionId = 0L;
            if (SettingHelper.getSettingBoolean("EnableSaleDiscountThreshold", false)) {
                List<SaleReduction> discounts = SettingHelper.findSaleReductions("Discount", "maxPrice desc");
                if (!ListUtils.isEmpty(discounts)) {
                    // Discount tiers join that same list after the cash tiers.
                    allCashReductions.addAll(discounts);
                    for (int i = 0; i < discounts.size(); i++) {
                        SaleReduction discount = discounts.get(i);
                        if (discount.active && !discount.deleted) {
                            if (discount.value > 0.0 && orderAmountYuan >= discount.minPrice && orderAmountYuan < discount.maxPrice) {
                                // The discount value is a percentage of the amount and adds to any
                                // cash reduction: amount 150, cash tier 10 and discount 5 give 10
                                // + 150 × 5 × 0.01 = 17.5.
                                cashTotal += Double.parseDouble(MoneyFormat.subToStr(orderAmountYuan * discount.value * 0.01, this.callback.activity.conf.mSaleOrderCurrencyDecimals));
                                discountReductionId = discount.serverId;
                                break;
                            }
                        }
                    }
                }
            }

            Map<String, Object> resultMap = new HashMap<>();
            Set<Long> selectedIdsSet = new HashSet<>();
            selectedIdsSet.add(cashReductionId);
            // When both ids are equal, for example both 0 because nothing matched, the set holds a
            // single id.
            if (!selectedIdsSet.contains(discountReductionId)) {
                selectedIdsSet.add(discountReductionId);
            }
            resultMap.put("selectedIds", selectedIdsSet);
            resultMap.put("reductions", allCashReductions);
            resultMap.put("reduction", cashTotal);
            return resultMap;
        } catch (Exception ex) {
            // Any exception is logged and the step yields null, as in the non-empty orders case.
            Logger.e("SaleArtNumActivity", "批发。计算满减折扣失败：" + ex);
            return null;
        }
    }
}
