/*
 * Rx map step that turns the displayed sale total into the map BalanceRequestCallback reads. The
 * total is recomputed from the database and always returned. When no coupons are in use, the
 * enabled threshold reductions and discounts are matched against the displayed total, and the map
 * gets their summed amount, the matched ids and every loaded tier. Each kind is scanned in
 * descending maxPrice order, and its first matching tier wins. Any exception is logged and only
 * the total comes back.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.dao.DBHelper;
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

final class ReductionCalculator
        implements Func1 {
    final SaleActionListener owner;
    final List items;

    ReductionCalculator(SaleActionListener owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    private Map calculateReductions(Double uiTotal) {
        HashMap result = new HashMap();
        SaleTotalInfo totalInfo = DBHelper.getInstance().getSalesTotal();
        double total = totalInfo.total;
        // A mismatch is only logged: the database total is returned, while the tier matching below
        // still uses the displayed total.
        if (total != uiTotal.doubleValue()) {
            Logger.e("SaleActivity", "零售。发现订单总额不一致。界面：" + uiTotal + ",重新计算：" + total);
        }

        result.put("total", total);

        try {
            // threshold reductions and discounts only apply when no coupons are used
            if (!ListUtils.isEmpty(this.items)) {
                return result;
            }

            KFTApplication app = KFTApplication.getInstance();
            app.getSettings();
            ArrayList allReductions = new ArrayList();
            int start = 0;
            double reductionAmount = 0.0d;
            long reductionId = 0L;
            long discountId = 0L;
            int index;
            boolean enabled = SettingHelper.getSettingBoolean("EnableSaleReductionThreshold", false);
            List found;
            SaleReduction reduction;
            if (enabled) {
                found = SettingHelper.findSaleReductions("Reduction", "maxPrice desc");
                if (!ListUtils.isEmpty(found)) {
                    allReductions.addAll(found);

                    for(index = 0; index < found.size(); ++index) {
                        reduction = (SaleReduction) found.get(index);
                        // A tier matches when it is active, not deleted, has a positive value and
                        // minPrice <= total < maxPrice, so a 100 to 200 tier matches 150 but not
                        // 200.
                        if (reduction.active && !reduction.deleted && reduction.value > 0.0d && uiTotal >= reduction.minPrice && uiTotal < reduction.maxPrice) {
                            reductionAmount = Double.parseDouble(MoneyFormat.subToStr(reduction.value, this.owner.activity.conf.mSaleOrderCurrencyDecimals));
                            reductionId = reduction.serverId;
                            break;
                        }
                    }
                }
            }

            enabled = SettingHelper.getSettingBoolean("EnableSaleDiscountThreshold", false);
            if (enabled) {
                found = SettingHelper.findSaleReductions("Discount", "maxPrice desc");
                if (!ListUtils.isEmpty(found)) {
                    allReductions.addAll(found);

                    for(index = start; index < found.size(); ++index) {
                        SaleReduction discount = (SaleReduction) found.get(index);
                        if (discount.active && !discount.deleted && discount.value > 0.0d && uiTotal >= discount.minPrice && uiTotal < discount.maxPrice) {
                            // The discount value is a percent of the displayed total: 10 on 150
                            // gives 15.00, and with a matched fixed reduction of 20 the combined
                            // amount is 35.00.
                            double discountAmount = Double.parseDouble(MoneyFormat.subToStr(uiTotal * discount.value * 0.01d, this.owner.activity.conf.mSaleOrderCurrencyDecimals));
                            reductionAmount += discountAmount;
                            discountId = discount.serverId;
                            break;
                        }
                    }
                }
            }

            // An id stays 0 when its kind found no match, so with neither kind matched the set is
            // just {0}.
            HashSet selectedIds = new HashSet();
            selectedIds.add(reductionId);
            if (!selectedIds.contains(discountId)) {
                selectedIds.add(discountId);
            }

            result.put("selectedIds", selectedIds);
            // Every loaded tier of both kinds goes in, not only the matched ones.
            result.put("reductions", allReductions);
            result.put("reduction", reductionAmount);
            return result;
        } catch (Exception e) {
            Logger.e("SaleActivity", "零售。计算满减折扣失败：" + e);
            return result;
        }
    }

    @Override
    public final Object call(Object value) {
        return this.calculateReductions((Double) value);
    }
}
