/*
 * RxJava mapping step that recalculates a pre-sale line's quantity and total, stores it and
 * returns the same item. When the line is not priced by its sale price and the fragment's config
 * enables helix pricing, it also derives the current price and discount from getPriceInfo and
 * writes them onto every stored line with the same product number in one transaction.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;

import java.util.List;

import rx.functions.Func1;

final class PreSaleItemPriceFunc implements Func1 {

    final WholesaleFragment fragment;

    PreSaleItemPriceFunc(WholesaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object item) {
        PreSaleItem preSaleItem = (PreSaleItem) item;
        // Quantity is recomputed first because both branches multiply number by price.
        preSaleItem.calcQty();
        if (!preSaleItem.returnBySoPrice && fragment.saleConfig.mSaleEnableHelixPrice) {
            preSaleItem.total = preSaleItem.number * preSaleItem.price;
            // Saving before the product-number lookup below lets that lookup include this line as
            // well.
            DBHelper.getInstance().insertOrReplacePreSale(preSaleItem);

            PriceInfo priceInfo = preSaleItem.getPriceInfo(fragment.saleConfig.mSaleEnablePromoPriceDiscount, fragment.saleConfig.mSaleEnableHelixPrice, fragment.saleConfig.mSaleOrderCurrencyRelativeBaseRate, false, null); //出售价
            double soPrice = priceInfo.soPrice;
            double basePrice = priceInfo.basePrice;
            double discountMoney = 0.0d;
            double discountPercent = 0.0d;
            //是否存在折扣
            if (priceInfo.soPrice < priceInfo.basePrice) {
                // Worked example: soPrice 8 and basePrice 10 give discountMoney -2, temp -0.2 and
                // discountPercent -20 before formatting, so both discount values come out
                // negative.
                discountMoney = MathExtend.subtract(soPrice, basePrice);
                double temp = MathExtend.divide(discountMoney, basePrice);
                discountPercent = MoneyFormat.formatDigit(MathExtend.multiply(temp, 100.0));
            }
            List<PreSaleItem> list = DBHelper.getInstance().getPreSaleItemByProductNumber(preSaleItem.productNumber);
            if (!ListUtils.isEmpty(list)) {
                // Each matching line gets the same price, base price and discount, while its total
                // is rebuilt from its own number.
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).price = soPrice;
                    list.get(j).basePrice = basePrice;
                    list.get(j).total = list.get(j).number * soPrice;
                    list.get(j).discountMoney = discountMoney;
                    list.get(j).discountPercent = discountPercent;
                }
                DBHelper.getInstance().insertOrReplaceInTx(list);
            }
        } else {
            preSaleItem.total = preSaleItem.number * preSaleItem.price;
            DBHelper.getInstance().insertOrReplacePreSale(preSaleItem);
        }
        return preSaleItem;
    }
}
