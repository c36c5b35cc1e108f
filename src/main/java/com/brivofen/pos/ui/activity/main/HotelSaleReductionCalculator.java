/*
 * An Rx Func1 that takes a hotel sale's total as a Double and works out the automatic threshold
 * reduction and percentage discount. A fixed reduction tier and a percentage discount tier are
 * each looked up when their setting is on, and their amounts add up. The result map holds the
 * matched ids (selectedIds), every tier loaded (reductions) and the summed amount (reduction);
 * null means no map at all.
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

final class HotelSaleReductionCalculator implements rx.functions.Func1 {

    final HotelSaleActivity activity;
    /**
     * A non-empty list here makes calculateReductions return null at once.
     */
    final List cachedReductions;

    HotelSaleReductionCalculator(HotelSaleActivity activity) {
        this.activity = activity;
        this.cachedReductions = null;
    }

    @Override
    public Object call(Object obj) {
        return calculateReductions((Double) obj);
    }

    /**
     * 计算折扣和满减
     */
    private Map calculateReductions(Double orderTotal) {

        if (!ListUtils.isEmpty(cachedReductions)) {
            return null;
        }

        try {
            KFTApplication.getInstance().getSettings();
            long reductionId = 0;
            long discountId = 0;
            double reductionDiscount = 0d;

            //满减
            boolean enableSingleReduction = SettingHelper.getSettingBoolean("EnableSaleReductionThreshold", false);
            // Collects every loaded tier, whether it matches or not and whether it is active or
            // not, because addAll runs before the checks; the list goes out under "reductions".
            List<SaleReduction> saleReductions = new ArrayList<>();

            if (enableSingleReduction) {

                List<SaleReduction> availReductions = SettingHelper.findSaleReductions("Reduction", "maxPrice desc");

                if (!ListUtils.isEmpty(availReductions)) {

                    saleReductions.addAll(availReductions);

                    // Tiers are checked in the order the "maxPrice desc" query gives, and the
                    // first match wins. The range includes minPrice and excludes maxPrice, so a
                    // total of 100 hits a tier from 100 to 200 but not one from 50 to 100.
                    for (int i = 0; i < availReductions.size(); i++) {
                        SaleReduction reduction = availReductions.get(i);
                        // 验证折扣是否生效
                        boolean isValidDiscount = reduction.active && !reduction.deleted
                                && reduction.value > 0 && orderTotal >= reduction.minPrice
                                && orderTotal < reduction.maxPrice;

                        if (isValidDiscount) {
                            // The fixed value is rounded to the sale currency's decimals through a
                            // string and parsed back; this assignment sets the starting amount.
                            reductionDiscount = Double.parseDouble(MoneyFormat.subToStr(reduction.value, activity.conf.mSaleOrderCurrencyDecimals));
                            reductionId = reduction.serverId;
                            break;
                        }
                    }

                }
            }

            //折扣
            boolean enableSingleDiscount = SettingHelper.getSettingBoolean("EnableSaleDiscountThreshold", false);

            if (enableSingleDiscount) {

                List<SaleReduction> availDiscounts = SettingHelper.findSaleReductions("Discount", "maxPrice desc");
                if (!ListUtils.isEmpty(availDiscounts)) {

                    saleReductions.addAll(availDiscounts);

                    for (int i = 0; i < availDiscounts.size(); i++) {
                        SaleReduction discount = availDiscounts.get(i);
                        // 验证折扣是否生效
                        boolean isValidDiscount = discount.active && !discount.deleted
                                && discount.value > 0 && orderTotal >= discount.minPrice
                                && orderTotal < discount.maxPrice;

                        if (isValidDiscount) {
                            // The percentage is applied to the whole total and added on top: a
                            // total of 120 with a tier worth 10 and a 5 percent tier gives 10 + 6
                            // = 16.
                            reductionDiscount += Double.parseDouble(MoneyFormat.subToStr((orderTotal * discount.value * 0.01), activity.conf.mSaleOrderCurrencyDecimals));
                            discountId = discount.serverId;
                            break;
                        }
                    }

                }
            }

            Map<String, Object> reductionResult = new HashMap<>();

            Set<Long> selectedReductions = new HashSet<>();
            // A kind that matched nothing leaves its id at 0, so 0 may be in the set; when neither
            // matched, the set is just {0}.
            selectedReductions.add(reductionId);


            if (!selectedReductions.contains(discountId)) {
                selectedReductions.add(discountId);
            }

            // 所有满减&折扣信息
            reductionResult.put("selectedIds", selectedReductions);
            reductionResult.put("reductions", saleReductions);
            reductionResult.put("reduction", reductionDiscount);

            return reductionResult;

        } catch (Exception ex) {
            // Any exception, for example from a settings query, is logged and gives a null result.
            Logger.e("HotelSaleActivity", "零售。计算满减折扣失败：" + ex);
            return null;
        }
    }
}
