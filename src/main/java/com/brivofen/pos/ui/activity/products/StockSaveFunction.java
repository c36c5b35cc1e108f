/*
 * An Rx mapping step that ignores its input and returns the captured stock list. Before returning,
 * it copies the product's number, packing counts and stock alarm onto each stock and calls
 * setInitData on it.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.product.Stock;

import java.util.Iterator;
import java.util.List;

final class StockSaveFunction implements rx.functions.Func1{
    final ProductDetailActivity activity;
    final List stocks;
    final SimpleProduct product;

    StockSaveFunction(ProductDetailActivity activitya,List stocksa,SimpleProduct producta){
        activity = activitya;
        stocks=stocksa;
        product=producta;
    }

    @Override
    public final Object call(Object input)
    {
        // An empty list is returned as it is, and because the stocks are changed in place, the
        // same list object is returned.
        if (!ListUtils.isEmpty(stocks))
        {
            Iterator iterator = stocks.iterator();
            while (iterator.hasNext())
            {
                Stock stock = (Stock)iterator.next();
                stock.productNumber = product.productNumber;
                stock.packingBag = product.packingBag;
                stock.packingBigBag = product.packingBigBag;
                stock.packingBox = product.packingBox;
                stock.stockAlarm = product.stockAlarm;
                stock.setInitData();
            }
        }
        return stocks;
    }
}
