/*
 * RxJava mapping step that checks stock for a product id and then adjusts the pending pre-sale
 * item. It fetches the product through ProductApi with a StockSumSubscriber that fills a shared
 * VerifyOverSaleResult, then reads that result: with enough stock it recalculates quantity and
 * price and saves the item, otherwise it backs out the last scanned unit.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.VerifyOverSaleResult;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;

import rx.functions.Func1;

final class StockQtyAdjustFunc implements Func1 {

    final WholesaleFragment fragment;
    /**
     * Quantity the summed stock must reach; StockSumSubscriber compares its total against it.
     */
    final double requiredQty;
    final PreSaleItem item;
    final double specQty;

    /**
     * Set by the constructor to true, with both defaults at 0; together they choose how a shortage
     * is undone.
     */
    final boolean rollback;
    /**
     * Compared with BarcodeType constants minus one to decide which packing level a shortage
     * adjusts.
     */
    final int unitType;
    final double defaultUnitNumber;
    final double defaultPackNumber;

    StockQtyAdjustFunc(WholesaleFragment fragment, double requiredQty, PreSaleItem item, double specQty, int unitType) {
        this.fragment = fragment;
        this.requiredQty = requiredQty;
        this.item = item;
        this.specQty = specQty;
        this.rollback = true;
        this.unitType = unitType;
        defaultUnitNumber = 0;
        defaultPackNumber = 0;
    }

    @Override
    public Object call(Object productId) {
        VerifyOverSaleResult result = new VerifyOverSaleResult();
        // Stays true unless the stock reply says otherwise; an error from getProduct counts as a
        // shortage.
        result.stockEnough = true;
        ProductApi.getInstance().getProduct(((Long) productId).longValue()).subscribe(new StockSumSubscriber(this, result));

        PreSaleItem item = this.item;
        if (result.stockEnough) {
            result.specQty = specQty;
            item.calcQty();
            if (fragment.saleConfig.mSaleEnableHelixPrice) {
                double oldOriPrice = item.basePriceOld;
                PriceInfo priceInfo = item.getPriceInfo(fragment.saleConfig.mSaleEnablePromoPriceDiscount, fragment.saleConfig.mSaleEnableHelixPrice, fragment.saleConfig.mSaleOrderCurrencyRelativeBaseRate, false, null);
                // The price is replaced only when the base price differs from basePriceOld; then a
                // promotion price takes precedence over the base price.
                if (oldOriPrice != priceInfo.basePrice) {
                    item.price = priceInfo.hasPromo ? priceInfo.soPrice : priceInfo.basePrice;
                }
            } else if (fragment.saleConfig.mSaleEnablePriceGroup) {
                // With price groups but no helix pricing, only the total is recomputed from the
                // current number and price.
                item.total = item.number * item.price;
            }
            DBHelper.getInstance().insertOrReplacePreSale(item);
        } else {
            if (rollback) {
                // Undoing one scan: the matching pack counter drops by one and number by that
                // pack's size, e.g. a box with packingBox 12 turns number 36 into 24; any other
                // unit type removes a single unit.
                double add = 1;
                if (unitType == BarcodeType.BOX - 1) {
                    add = item.packingBox;
                    item.boxNumber -= 1;
                } else {
                    if (unitType == BarcodeType.BIG_BAG - 1) {
                        add = item.packingBigBag;
                        item.bigBagNumber -= 1;
                    } else {
                        if (unitType == BarcodeType.BAG - 1) {
                            add = item.packingBag;
                            item.bagNumber -= 1;
                        } else {
                            item.unitNumber -= 1;
                        }
                    }
                }
                item.number -= add;
            } else {
                // Resets counts to the stored defaults and recomputes quantity instead of
                // subtracting one scan.
                item.unitNumber = defaultUnitNumber;
                if (unitType == BarcodeType.BOX - 1) {
                    item.boxNumber = defaultPackNumber;
                } else {
                    if (unitType == BarcodeType.BIG_BAG - 1) {
                        item.bigBagNumber = defaultPackNumber;
                    } else {
                        if (unitType == BarcodeType.BAG - 1) {
                            item.bagNumber = defaultPackNumber;
                        }
                    }
                }
                item.calcQty();
            }
        }
        // Returned in both cases; specQty is filled only when stock was enough.
        return result;
    }
}
