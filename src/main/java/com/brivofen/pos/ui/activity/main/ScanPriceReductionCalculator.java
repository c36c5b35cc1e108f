/*
 * Turns a sale subtotal into the automatic threshold reductions, as an Rx mapping step. call
 * unboxes the subtotal; calculateReductions returns null when items is non-empty. Otherwise it
 * loads the reduction and discount tiers enabled in settings and picks at most one of each. It
 * then builds a map with the keys selectedIds, reductions and reduction, which are the keys
 * ArtNumBalanceCallback reads.
 */
package com.brivofen.pos.ui.activity.main;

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

// 计算销售优惠金额
final class ScanPriceReductionCalculator implements rx.functions.Func1 {
    final SaleScanCallback sale;
    /**
     * A non-empty list makes calculateReductions return null, so no threshold reduction is offered
     * alongside it.
     */
    final List items;

    ScanPriceReductionCalculator(SaleScanCallback sale, List items) {
        this.sale = sale;
        this.items = items;
    }

    private Map calculateReductions(Double saleTotalAmount) {
        // 已选优惠券时不计算满减和折扣
        if (!ListUtils.isEmpty(items)) {
            return null;
        }
        Map<String, Object> result = null;
        try {
            KFTApplication.getInstance().getSettings();
            long reductionId = 0L;
            long discountId = 0L;
            double total = 0.0D;
            List<SaleReduction> reductions = new ArrayList<>();

            // Each kind has its own boolean setting, default false. With neither set, the map
            // holds an empty tier list, a total of 0 and selectedIds {0}.
            boolean enableSaleReductionThreshold = SettingHelper.getSettingBoolean
                    ("EnableSaleReductionThreshold", false);
            if (enableSaleReductionThreshold) {
                // Tiers come back sorted by maxPrice descending, so the loop takes the first
                // eligible tier in that order.
                List<SaleReduction> saleReductions = SettingHelper.findSaleReductions
                        ("Reduction", "maxPrice desc");
                if (!ListUtils.isEmpty(saleReductions)) {
                    // Every loaded tier goes into the list, matched or not; the discount branch
                    // below does the same.
                    reductions.addAll(saleReductions);

                    for (int i = 0; i < saleReductions.size(); i++) {
                        SaleReduction saleReduction = saleReductions.get(i);
                        // A tier matches when it is active, not deleted, has a positive value and
                        // minPrice <= subtotal < maxPrice. For example, a subtotal of 250 fits a
                        // 200 to 300 tier but not a 100 to 250 one, since maxPrice is exclusive.
                        if ((saleReduction.active) && (!saleReduction.deleted) && (saleReduction.value
                                > 0.0D) && (saleTotalAmount >= saleReduction.minPrice) && (saleTotalAmount < saleReduction.maxPrice)) {
                            reductionId = saleReduction.serverId;
                            // A reduction value is a fixed amount, formatted to the order's
                            // currency decimals by MoneyFormat.subToStr and parsed back before it
                            // is added.
                            total += Double.parseDouble(MoneyFormat.subToStr(saleReduction.value,
                                    sale.activity.conf.mSaleOrderCurrencyDecimals));
                            break;
                        }
                    }
                }
            }

            boolean enableSaleDiscountThreshold = SettingHelper.getSettingBoolean
                    ("EnableSaleDiscountThreshold", false);
            if (enableSaleDiscountThreshold) {
                List<SaleReduction> saleDiscounts = SettingHelper.findSaleReductions
                        ("Discount", "maxPrice desc");
                if (!ListUtils.isEmpty(saleDiscounts)) {
                    reductions.addAll(saleDiscounts);

                    for (int i = 0; i < saleDiscounts.size(); i++) {
                        SaleReduction saleDiscount = saleDiscounts.get(i);
                        if ((saleDiscount.active) && (!saleDiscount.deleted) && (saleDiscount.value
                                > 0.0D) && (saleTotalAmount >= saleDiscount.minPrice) && (saleTotalAmount < saleDiscount.maxPrice)) {
                            discountId = saleDiscount.serverId;
                            // The discount value is a percentage of the subtotal: a subtotal of
                            // 250 with value 10 adds 25.0, and with a matched 20 reduction the
                            // total becomes 45.0.
                            total += Double.parseDouble(MoneyFormat.subToStr(saleTotalAmount
                                    * saleDiscount.value * 0.01D, sale.activity.conf
                                    .mSaleOrderCurrencyDecimals));
                            break;
                        }
                    }
                }
            }
            // The map is created only after both lookups finish, so an exception thrown earlier
            // leaves result null.
            result = new HashMap<>();
            Set<Long> selectedIds = new HashSet<>();
            // An id stays 0 when no tier of its kind matched, so the set can contain 0; when both
            // match, it holds two ids unless they are equal.
            selectedIds.add(reductionId);
            if ((!selectedIds.contains(discountId))) {
                selectedIds.add(discountId);
            }
            result.put("selectedIds", selectedIds);
            result.put("reductions", reductions);
            result.put("reduction", total);
        } catch (Exception e) {
            // Failures are only logged, and the caller receives null unless the map was already
            // created.
            Logger.e("SaleScanPriceActivity", "零售。计算满减折扣失败：" + e);
        }
        return result;
    }

    @Override
    public final Object call(Object subTotal) {
        // The Rx input is cast to Double outside the try, so any other type throws
        // ClassCastException here.
        return calculateReductions((Double) subTotal);
    }
}
