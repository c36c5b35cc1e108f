/*
 * Runs as an Rx mapping step on a PreSaleItem: it recomputes the quantity, sets the total to
 * number times price and saves the item. When helix pricing applies, it then reads the item's
 * price info and writes the same price, base price, discount and recomputed total to every stored
 * item with that product number in one batch. It returns the input item.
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

/**
 * Recalculates the total of a pre-sale item and applies the helix price to all items of the same product.
 */
final class PreSalePriceFunc implements Func1 {
    final SaleFragment fragment;

    PreSalePriceFunc(SaleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object object) {
        PreSaleItem item = (PreSaleItem) object;

        // Recalculate quantity.
        item.calcQty();

        // Items returned at their sale-order price, or any item while helix pricing is off, keep
        // their own price; only the total changes before the save.
        if (item.returnBySoPrice ||
                !fragment.conf.mSaleEnableHelixPrice) {
            item.total = item.number * item.price;
            DBHelper.getInstance().insertOrReplacePreSale(item);
            return item;
        }

        // The item is saved before the product query below runs, so that query reads this item's
        // new quantity from the database.
        item.total = item.number * item.price;
        DBHelper.getInstance().insertOrReplacePreSale(item);
        // Get Promotion Price
        PriceInfo pi = item.getPriceInfo(fragment.conf.mSaleEnablePromoPriceDiscount,
                                         fragment.conf.mSaleEnableHelixPrice,
                                         fragment.conf.mSaleOrderCurrencyRelativeBaseRate, false,
                                         null);
        double price = pi.soPrice;
        double basePrice = pi.basePrice;

        // 计算营销及买赠的折扣率及差
        double discount = 0;
        double discountPercent = 0;
        // A discount is set only when the sale price is below the base price, so it is negative:
        // base 10 and price 8 give discount -2 and percent -2 / 10 * 100 = -20, then rounded by
        // formatDigit. Otherwise both stay 0.
        if (pi.soPrice < pi.basePrice) {
            discount = MathExtend.subtract(price, basePrice);
            discountPercent = MathExtend.multiply(MathExtend.divide(discount, basePrice), 100);
            discountPercent = MoneyFormat.formatDigit(discountPercent);
        }

        // Apply price to all items of the same product.
        List<PreSaleItem> itemList = DBHelper.getInstance().getPreSaleItemByProductNumber
                (item.productNumber);

        // With no stored rows for the product, the item keeps the total saved above.
        if (ListUtils.isEmpty(itemList)) {
            return item;
        }

        // Each total uses the row's own number with the shared price, e.g. 3 at 8 gives 24.
        for (int i = 0; i < itemList.size(); i++) {
            itemList.get(i).price = price;
            itemList.get(i).basePrice = basePrice;
            itemList.get(i).total = itemList.get(i).number * price;
            itemList.get(i).discountMoney = discount;
            itemList.get(i).discountPercent = discountPercent;
        }

        // All changed rows are written in one insertOrReplaceInTx call.
        DBHelper.getInstance().insertOrReplaceInTx(itemList);
        return item;
    }
}
