/*
 * Rx map step that turns a checkout total into the automatic reductions for settlement. When no
 * coupons were passed, it reads the enabled reduction and discount tiers from settings and picks,
 * for each kind, the first active, undeleted tier with a positive value whose price range holds
 * the total. It returns a map of the matched tier ids, every tier it loaded and the summed
 * reduction amount. With coupons, or on any exception, it returns null.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.SaleReduction;
import com.brivofen.pos.global.KFTApplication;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 计算折扣和抹零值
 */
final class ReductionCalculator implements Func1 {
    final SaleActivityCallbacks outer;
    /**
     * 用户优惠券
     */
    final List items;

    ReductionCalculator(SaleActivityCallbacks saleActivityCallbacks, List list) {
        this.outer = saleActivityCallbacks;
        this.items = list;
    }

    /**
     * 获取折扣和抹零值，有优惠券时不计算
     */
    private Map computeReductions(Double total) {
        // A non-empty coupon list turns off automatic reductions entirely.
        if (!ListUtils.isEmpty(this.items)) {
            return null;
        }
        try {
            KFTApplication.getInstance().getSettings();
            // 抹零
            double wipedValue = 0;
            // The amount and the id stay 0 when the setting is off or no tier matches, and these
            // zeros still go into the result.
            long wipedValueId = 0;
            // 查询可用的抹零金额
            boolean isUseReduction = SettingHelper.getSettingBoolean("EnableSaleReductionThreshold", false);
            // 抹零和折扣的全部配置
            List<SaleReduction> reductionList = new ArrayList<>();
            if (isUseReduction) {
                // Tiers come sorted by maxPrice descending and the loop stops at the first match,
                // so among overlapping ranges the tier with the highest maxPrice wins.
                List<SaleReduction> reductions = SettingHelper.findSaleReductions("Reduction", "maxPrice desc");
                if (!ListUtils.isEmpty(reductions)) {
                    reductionList.addAll(reductions);
                    for (int i = 0; i < reductions.size(); i++) {
                        SaleReduction reduction = reductions.get(i);
                        // The range includes minPrice and excludes maxPrice: with tiers 100–200
                        // and 200–300, a total of 200 matches only the second.
                        if (reduction.active && !reduction.deleted && reduction.value > 0
                                && total >= reduction.minPrice
                                && total < reduction.maxPrice) {

                            wipedValueId = reduction.serverId;
                            // A reduction tier's value is a fixed amount, passed through
                            // MoneyFormat.subToStr with the order currency's decimals and parsed
                            // back.
                            wipedValue = Double.parseDouble(MoneyFormat.subToStr(
                                    reduction.value, this.outer.activity.conf.mSaleOrderCurrencyDecimals));
                            break;
                        }
                    }
                }
            }
            // 折扣
            double discountValue = 0;
            long discountValueId = 0;
            // 查询可用的折扣
            boolean isUseDiscount = SettingHelper.getSettingBoolean("EnableSaleDiscountThreshold", false);
            if (isUseDiscount) {
                List<SaleReduction> discounts = SettingHelper.findSaleReductions("Discount", "maxPrice desc");
                if (!ListUtils.isEmpty(discounts)) {
                    reductionList.addAll(discounts);
                    for (int i = 0; i < discounts.size(); i++) {
                        SaleReduction discount = discounts.get(i);
                        if (discount.active && !discount.deleted && discount.value > 0
                                && total >= discount.minPrice
                                && total < discount.maxPrice) {

                            discountValueId = discount.serverId;
                            // A discount tier's value is a percentage of the total: a total of 250
                            // with value 10 gives 25.
                            discountValue = Double.parseDouble(MoneyFormat.subToStr(
                                    total * discount.value * 0.01,
                                    this.outer.activity.conf.mSaleOrderCurrencyDecimals));
                            break;
                        }
                    }
                }
            }
            Map<String, Object> result = new HashMap<>();
            Set<Long> selectedReductionIds = new HashSet<>();
            // Equal ids, including both being 0, leave a single entry in the set.
            selectedReductionIds.add(wipedValueId);
            if (!selectedReductionIds.contains(discountValueId)) {
                selectedReductionIds.add(discountValueId);
            }
            result.put("selectedIds", selectedReductionIds);
            result.put("reductions", reductionList);
            // The reduction is the wiped amount plus the discount, for example 5 + 25 = 30.
            result.put("reduction", wipedValue + discountValue);
            return result;
        } catch (Exception e) {
            // Any failure, such as a number that will not parse, is logged and yields null, the
            // same result as the coupon case.
            Logger.e("WholesaleActivity", "批发。计算满减折扣失败：" + e);
            return null;
        }
    }

    @Override
    public final Object call(Object obj) {
        Map computeReductions = computeReductions((Double) obj);
        return computeReductions;
    }
}
