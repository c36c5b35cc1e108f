/*
 * Works out the base price and selling price of the one pre-sale line held in saleItem.
 * getPriceInfo first decides whether the item's promotion price applies: the currency type must
 * match, the price must be positive, both dates must be set, and today must fall inside the range.
 * Next it gets the base price from calcBasePrice or from the promotion. Last, it rounds both
 * prices to the configured sale-order decimals. calcBasePrice writes basePriceOld on the shared
 * item each time it runs, so callers see that field change.
 */
package com.brivofen.pos2.pricing;

import android.util.Log;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;

public final class PriceCalculator {
    public PreSaleItem saleItem;
    public PriceCalculator(PreSaleItem item) {
        this.saleItem = item;
    }

    /**
     * priceAdjustable selects quantity-tiered pricing. rate multiplies the chosen unit, bag or box
     * price, but the second and third currency prices are only rounded.
     */
    private double calcBasePrice(boolean priceAdjustable, double quantity, double rate) {
        double basePrice = 0;
        saleItem.basePriceOld = saleItem.basePrice; //记录原来的价格

        // currencyType is compared with the CurrencyType constants minus one, the same offset used
        // for PROMO in getPriceInfo. A positive price for the matching currency wins over every
        // other price.
        if (saleItem.secondPrice > 0 && saleItem.currencyType == CurrencyType.SECOND - 1) {
            basePrice = saleItem.secondPrice;
        } else if (saleItem.thirdPrice > 0 && saleItem.currencyType == CurrencyType.THIRD - 1) {
            basePrice = saleItem.thirdPrice;
        } else {
            // Without adjustment, the first non-zero price in the order unit, bag, big bag, box is
            // used, whatever the quantity.
            if (!priceAdjustable) {//未调整价格
                if (saleItem.unitPrice != 0) {
                    basePrice = saleItem.unitPrice;
                } else if (saleItem.bagPrice != 0) {
                    basePrice = saleItem.bagPrice;
                } else if (saleItem.bigBagPrice != 0) {
                    basePrice = saleItem.bigBagPrice;
                } else if (saleItem.boxPrice != 0) {
                    basePrice = saleItem.boxPrice;
                }

                basePrice = KFTApplication.getInstance().transferPrice(rate * basePrice);
                Log.e("ssss3", "basePrice:" + basePrice + "---rate:" + rate);
            } else {
                // A return line carries a negative quantity. Flipping its sign lets it reach the
                // same pack thresholds as a sale.
                if (saleItem.isReturn == 1 && quantity < 0) {//退货sku
                    quantity = -quantity;
                }
                // Largest pack is tried first. With packingBag 6 and packingBox 24, a quantity of
                // 10 takes bagPrice and 30 takes boxPrice, provided those prices are positive.
                // Below 6 the unit price applies.
                if (saleItem.boxPrice > 0 && saleItem.packingBox > 0 && quantity >= saleItem.packingBox) {
                    basePrice = saleItem.boxPrice;
                } else if (saleItem.bigBagPrice > 0 && saleItem.packingBigBag > 0 && quantity >= saleItem.packingBigBag) {
                    basePrice = saleItem.bigBagPrice;
                } else if (saleItem.bagPrice > 0 && saleItem.packingBag > 0 && quantity >= saleItem.packingBag) {
                    basePrice = saleItem.bagPrice;
                } else {
                    basePrice = saleItem.unitPrice;
                }
                // The negated comparison treats zero, negative and NaN alike and sends them to
                // unitPrice.
                if (!(basePrice > 0)) {
                    basePrice = saleItem.unitPrice;
                }
                basePrice = KFTApplication.getInstance().transferPrice(rate * basePrice);
            }
        }
        SaleCurrency.getInstance();
        return SaleCurrency.roundAmount(basePrice);
    }

    /**
     * triggerPromotion lets a valid promo price take effect. rate and quantity are only passed on
     * to calcBasePrice.
     */
    public final PriceInfo getPriceInfo(boolean triggerPromotion, boolean priceAdjustable, double rate, double quantity) {
        boolean isPromotionValid;
        PriceInfo priceInfo = new PriceInfo();

        isPromotionValid = saleItem.currencyType == CurrencyType.PROMO - 1 && saleItem.promoPrice > 0 &&
                !StringUtils.isEmpty(saleItem.promoStartDate) &&
                !StringUtils.isEmpty(saleItem.promoEndDate);
        if (isPromotionValid) {
            // When both dates start with 2000-01-01, the promotion applies without any date check.
            if (saleItem.promoStartDate.startsWith("2000-01-01") && saleItem.promoEndDate.startsWith("2000-01-01")) {
                priceInfo.hasPromo = true;
                priceInfo.soPrice = saleItem.promoPrice;
            } else {
                String serverTime = DateUtil.getCurDateStr("yyyy-MM-dd");
                int n1 = DateUtil.twoDateDistance(saleItem.promoStartDate, serverTime);
                int n2 = DateUtil.twoDateDistance(serverTime, saleItem.promoEndDate);
                // Both distances must be non-negative, so the start and end days themselves count
                // as inside the period.
                if (n1 >= 0 && n2 >= 0) {//在期限内
                    priceInfo.soPrice = saleItem.promoPrice;
                    priceInfo.hasPromo = true;
                }
            }
        }
        if (priceAdjustable) {
            double basePrice = calcBasePrice(priceAdjustable, quantity, rate);
            // With adjustable pricing the promo never exceeds the tiered price: a base of 8 and a
            // promo of 10 give a selling price of 8.
            if (triggerPromotion && priceInfo.hasPromo) {
                priceInfo.basePrice = basePrice;
                if (priceInfo.basePrice < priceInfo.soPrice) {
                    priceInfo.soPrice = priceInfo.basePrice;
                }
            } else {
                priceInfo.basePrice = basePrice;
            }
        } else {
            // Without adjustment, a valid and triggered promotion replaces the base price itself.
            // calcBasePrice is not called here, so basePriceOld is left unchanged.
            if (priceInfo.hasPromo && triggerPromotion) {
                priceInfo.basePrice = priceInfo.soPrice;
            } else {
                priceInfo.basePrice = calcBasePrice(priceAdjustable, quantity, rate);
            }
        }
        // Without a promotion the selling price equals the base price. With a promotion that was
        // not triggered, soPrice keeps the promo price while basePrice is the regular one.
        if (!priceInfo.hasPromo) {
            priceInfo.soPrice = priceInfo.basePrice;
        }
        // Rounding to the sale-order decimals comes last, after any clamping above.
        int decimals = Conf.getConf().mSaleOrderCurrencyDecimals;
        priceInfo.soPrice = MoneyFormat.formatDigit(priceInfo.soPrice, decimals);
        priceInfo.basePrice = MoneyFormat.formatDigit(priceInfo.basePrice, decimals);
        return priceInfo;
    }
}
