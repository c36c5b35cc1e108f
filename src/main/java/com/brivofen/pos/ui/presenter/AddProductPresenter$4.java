package com.brivofen.pos.ui.presenter;

import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;

import rx.functions.Func1;

/**
 * Offline add: saves the product locally unless its product number already exists.
 */
class AddProductPresenter$4
        implements Func1<Product, AddProductPresenter.AddProResult> {

    AddProductPresenter$4(AddProductPresenter add) {
        presenter = add;
    }

    @Override
    public AddProductPresenter.AddProResult call(Product paramProduct) {
        AddProductPresenter.AddProResult localAddProResult = new AddProductPresenter.AddProResult(presenter);
        try {
            // The duplicate check uses productNumber only. An existing match gives result 1 and
            // nothing is written.
            if (ProductHelper.getInstance().findByProductNumber(paramProduct.productNumber) == null) {
                paramProduct.createTime = new TimestampUtil().getTimestamp();
                // A new record starts with updateTime equal to createTime.
                paramProduct.updateTime = paramProduct.createTime;
                localAddProResult.product = ProductHelper.saveLocalProduct(paramProduct);
                localAddProResult.result = 0;
                return localAddProResult;
            }
            localAddProResult.result = 1;
            return localAddProResult;
        } catch (Exception localException) {
            localAddProResult.result = 2;
        }
        return localAddProResult;
    }

    final AddProductPresenter presenter;
}
