/*
 * Computes the money taken off an order total from stored threshold rules and returns the results
 * in a string-keyed map. When no coupons are passed, app preferences decide whether the
 * fixed-amount rules, the percentage rules, or both are checked. In each enabled group, the first
 * active, undeleted, positive rule whose range holds the total is applied and its server id is
 * recorded. Both groups test the original total, so the percentage is not taken from the already
 * reduced amount.
 */
package com.brivofen.pos2.pricing;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.SaleReduction;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.PayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 减免计算，每笔订单只按一层减免规则计算，并且优先计算总价满减，然后再折扣
 */

public final class ReductionCalculator {

    /***
     *
     * @return
     * key1: total
     * key2: reductionRuleIds Set<Long>
     * key3: reductionRules List<SaleReduction>
     * key4: reductionMoney
     */
    public static Map<String, Object> computeReductions(PayInfo payInfo, List<CouponBean> coupons) {
        Map<String, Object> out = new HashMap<>();
        double total = payInfo.totalPay;
        // total is always present. The other three keys are added only when the coupon list is
        // empty and no exception occurs.
        out.put("total", total);
        try {
            // Passing any coupons skips the threshold rules entirely.
            if (ListUtils.isEmpty(coupons)) {
                SharePreferenceUtils prefs = KFTApplication.getInstance().appPrefs();
                List<SaleReduction> reductionRules = new ArrayList<>();
                Set<Long> reductionRuleIds = new HashSet<>();
                int decimals = Conf.getConf().mSaleOrderCurrencyDecimals;
                KFTApplication.getInstance().getSettings();
                double reductionMoney = 0;
                if (prefs.getBoolean("EnableSaleReductionThreshold", false)) {
                    // Rules are requested sorted by maxPrice descending, so where ranges overlap
                    // the one with the higher upper bound is tried first and the break stops at
                    // it.
                    List<SaleReduction> reductions = SettingHelper.findSaleReductions("Reduction", "maxPrice desc");
                    if (!ListUtils.isEmpty(reductions)) {
                        reductionRules.addAll(reductions);
                        for (int i = 0, size = reductions.size(); i < size; i++) {
                            SaleReduction reduction = reductions.get(i);
                            if (reduction.active && !reduction.deleted) {
                                if (reduction.value > 0) {
                                    // The range is half-open: with minPrice 100 and maxPrice 200,
                                    // a total of 100 matches but 200 does not.
                                    if (total >= reduction.minPrice && total < reduction.maxPrice) {
                                        // For this rule type, value is an amount. It is formatted
                                        // to the configured decimals with subToStr and parsed back
                                        // to a double.
                                        reductionMoney = Double.parseDouble(MoneyFormat.subToStr(reduction.value, decimals));
                                        reductionRuleIds.add(reduction.serverId);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                //优先计算总价满减，然后再折扣
                if (prefs.getBoolean("EnableSaleDiscountThreshold", false)) {
                    //计算折扣
                    List<SaleReduction> reductions = SettingHelper.findSaleReductions("Discount", "maxPrice desc");
                    if (!ListUtils.isEmpty(reductions)) {
                        // Every fetched rule, matched or not, is returned in reductionRules. Only
                        // matched rules go into reductionRuleIds, so that set holds at most two
                        // ids.
                        reductionRules.addAll(reductions);
                        for (int i = 0, size = reductions.size(); i < size; i++) {
                            SaleReduction discount = reductions.get(i);
                            if (discount.active && !discount.deleted) {
                                if (discount.value > 0) {
                                    if (total >= discount.minPrice && total < discount.maxPrice) {
                                        // Here value is a percentage: a total of 250 with value 10
                                        // gives 25.0. That amount is formatted to the configured
                                        // decimals and added to any fixed reduction.
                                        double discountMoney = total * discount.value * 0.01;
                                        double cellingMoney = Double.parseDouble(MoneyFormat.subToStr(discountMoney, decimals));
                                        reductionMoney += cellingMoney;
                                        reductionRuleIds.add(discount.serverId);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                out.put("reductionRuleIds", reductionRuleIds);
                out.put("reductionRules", reductionRules);
                // reductionMoney is 0 when neither setting is on or no rule matches.
                out.put("reductionMoney", reductionMoney);
            }
        } catch (Exception ex) {
        }
        // Because the puts come at the end of the try block, an exception before them leaves the
        // map holding only total.
        return out;
    }


}
