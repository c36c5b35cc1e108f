package com.brivofen.pos.ui.activity.products;

import com.brivofen.api.ProductApi;
import com.brivofen.core.api.ErrData;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Stock;

/**
 * Looks up the product's id, then, if the lookup succeeded, adds the stock under it. Errors from
 * either call are stored in activity.errData, which is returned.
 */
final class AddProductStockTask implements rx.functions.Func1 {

    final AddProductActivity activity;

    final Product product;

    final Stock stock;

    AddProductStockTask(AddProductActivity activity, Product product, Stock stock) {
        this.activity = activity;
        this.product = product;
        this.stock = stock;
    }

    @Override
    public final Object call(Object o) {
        activity.errData = new ErrData();
        ProductApi.getInstance().getProduct(product.productNumber).subscribe(new GetProductCallback(this, activity.mActivity));
        // The API's calls run on the subscribing thread, so the lookup has ended here. A failed one
        // adds nothing, rather than adding under an earlier product's id.
        if (activity.errData.code == 0) {
            stock.productId = activity.productId;
            ProductApi.getInstance().addStock(stock).subscribe(new AddStockCallback(this, activity.mActivity));
        }
        return activity.errData;
    }

}
