/*
 * An Rx step of the price-only sale that turns the order total into the automatic reduction map:
 * the matched tier ids (selectedIds), all tiers loaded (reductions) and the summed amount
 * (reduction). A fixed reduction tier and a percentage discount tier are each looked up only when
 * their setting is on. Null comes back when cartItems is non-empty or when a step throws.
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

final class OnlyPriceReductionCalculator implements rx.functions.Func1 {
  final SimpleSaleUiCallback outer;
  final List cartItems;

  OnlyPriceReductionCalculator(SimpleSaleUiCallback outer, List cartItems) {
    this.outer = outer;
    this.cartItems = cartItems;
  }

  private Map calculateReductions(Double total) {
    // A non-empty cartItems list returns null at once, so a reduction map is computed only when
    // that list is empty.
    if (!ListUtils.isEmpty(this.cartItems)) {
      return null;
    }else{
      try {
        KFTApplication.getInstance().getSettings();
        List reductions = new ArrayList<>();
        double reductionValue = 0.0D;
        long reductionId = 0L;
        // Fixed reduction: the first active tier whose price range contains the total
        if (SettingHelper.getSettingBoolean("EnableSaleReductionThreshold", false)) {
          List<SaleReduction> saleReductions = SettingHelper.findSaleReductions("Reduction", "maxPrice desc");
          if (!ListUtils.isEmpty(saleReductions)) {
            // All tiers go into reductions before any check, so inactive and unmatched tiers are
            // included.
            reductions.addAll(saleReductions);

            for(int index = 0; index < saleReductions.size(); ++index) {
              SaleReduction reduction = saleReductions.get(index);
              // Tiers are checked in "maxPrice desc" order and the first match wins; minPrice
              // counts as inside the range, maxPrice does not.
              if (reduction.active && !reduction.deleted && reduction.value > 0.0D && total >= reduction.minPrice && total < reduction.maxPrice) {
                // The fixed value is used as stored, without rounding.
                reductionValue = reduction.value;
                reductionId = reduction.serverId;
                break;
              }
            }
          }
        }

        long discountId = 0L;
        // Percentage discount: added on top of the fixed reduction
        if (SettingHelper.getSettingBoolean("EnableSaleDiscountThreshold", false)) {
          List<SaleReduction> discounts = SettingHelper.findSaleReductions("Discount", "maxPrice desc");
          if (!ListUtils.isEmpty(discounts)) {
            reductions.addAll(discounts);

            for(int index = 0; index < discounts.size(); ++index) {
              SaleReduction discount = discounts.get(index);
              if (discount.active && !discount.deleted && discount.value > 0.0D && total >= discount.minPrice && total < discount.maxPrice) {
                // The percentage is taken of the whole total and kept to two digits: 5 percent of
                // 123.45 is 6.1725, which becomes 6.17, and this is added to any fixed amount.
                reductionValue += MoneyFormat.formatDigit(total.doubleValue() * discount.value * 0.01D, 2);
                discountId = discount.serverId;
                break;
              }
            }
          }
        }

        Map result = new HashMap<>();
        Set selectedIds = new HashSet<>();
        // The id of a kind that matched nothing stays 0, so 0 can be in the set; two equal ids end
        // up as one entry.
        selectedIds.add(reductionId);
        if (!selectedIds.contains(discountId)) {
          selectedIds.add(discountId);
        }

        result.put("selectedIds", selectedIds);
        result.put("reductions", reductions);
        result.put("reduction", reductionValue);
        return result;
      } catch (Exception e) {
        Logger.e("SaleOnlyPriceActivity", "零售。计算满减折扣失败：" + e);
        return null;
      }
    }


  }

  @Override
  public final Object call(Object value) {
    return this.calculateReductions((Double)value);
  }
}
