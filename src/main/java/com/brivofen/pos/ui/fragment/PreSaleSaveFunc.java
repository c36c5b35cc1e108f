/*
 * Rx mapping step that recalculates and stores one pre-sale line. It recomputes the quantity. When
 * the configuration enables helix pricing, it may replace the unit price from fresh price info. It
 * then sets the total to number times price and writes the item with insert-or-replace. The item
 * is changed in place and returned for PreSaleTotalSubscriber.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import rx.functions.Func1;

final class PreSaleSaveFunc
    implements Func1
{
    final HotelSaleFragment fragment;

    PreSaleSaveFunc(HotelSaleFragment hotelsalefragment)
    {
        fragment = hotelsalefragment;
    }

    @Override
    public final Object call(Object obj)
    {
        PreSaleItem item = (PreSaleItem)obj;
        item.calcQty();
        if(fragment.conf.mSaleEnableHelixPrice)
        {
            double basePriceOld = item.basePriceOld;
            PriceInfo priceinfo = item.getPriceInfo(fragment.conf.mSaleEnablePromoPriceDiscount, fragment.conf.mSaleEnableHelixPrice, fragment.conf.mSaleOrderCurrencyRelativeBaseRate, false, null);
            // The price is only replaced when the fresh base price differs from basePriceOld, so a
            // price set by hand survives while the base price is unchanged. The comparison is
            // exact double equality.
            if(basePriceOld != priceinfo.basePrice)
            {
                double price;
                if(priceinfo.hasPromo)
                {
                    // With a promotion active the promotional sale price wins, otherwise the new
                    // base price is used.
                    price = priceinfo.soPrice;
                } else
                {
                    price = priceinfo.basePrice;
                }
                item.price = price;
            }
        }
        // For example, a number of 3 at a price of 2.5 gives a total of 7.5.
        item.total = item.number * item.price;
        DBHelper.getInstance().insertOrReplacePreSale(item);
        return item;
    }
}
