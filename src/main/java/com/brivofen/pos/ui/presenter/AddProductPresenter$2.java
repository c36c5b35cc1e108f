package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.core.api.ErrData;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Stock;
import com.priratix.meal.global.ConfigManager;

import rx.functions.Func1;

/**
 * Online add: creates the product on the server, then optionally its opening stock. It returns the
 * collected error for AddProductPresenter$1.
 */
class AddProductPresenter$2
        implements Func1<String, ErrData> {

    AddProductPresenter$2(AddProductPresenter add, Product paramProduct) {
        presenter = add;
        product = paramProduct;
    }

    @Override
    public ErrData call(String paramString) {
        // Cleared per call so only errors from this run are returned.
        presenter.mErrDara = new ErrData();
        ProductApi.getInstance().addProduct(product).subscribe(new AddProductPresenter$2$1(this, presenter.getContext()));
        // stock is only added once the server has assigned an id to the new product
        if ((presenter.mProductId > 0L) && (product.stockAll > 0.0D)) {
            Stock localStock = new Stock();
            localStock.warehouseId = ConfigManager.getInstance().getDefWarehouseId();
            localStock.productId = presenter.mProductId;
            // Opening stock is booked without colour or size, in the default warehouse.
            localStock.color = "";
            localStock.size = "";
            localStock.number = product.stockAll;
            ProductApi.getInstance().addStock(localStock).subscribe(new AddProductPresenter$2$2(this, presenter.getContext(), presenter.getContext().getString(R.string.submitting), true, 0));
        }
        // Holds the first failure recorded by either subscriber, or an empty ErrData otherwise.
        return presenter.mErrDara;
    }

    final AddProductPresenter presenter;
    final Product product;
}
