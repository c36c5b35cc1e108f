package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.db.ProductHelper;

/**
 * Handles the add-product response. Errors are stored in mErrDara rather than shown, so
 * AddProductPresenter$1 reports them.
 */
class AddProductPresenter$2$1
        extends ApiSubscriber {

    AddProductPresenter$2$1(AddProductPresenter$2 add2, Context paramContext) {
        super(paramContext);
        outer = add2;
    }

    @Override
    protected void _onError(String paramString) {
        outer.presenter.mErrDara = new ErrData(paramString);
    }

    @Override
    protected void _onNext(Object paramObject, int paramInt) {
        ResData rst = (ResData) paramObject;
        // Only a response with code 0, data and a positive id counts as created. The id is kept
        // for the stock request.
        if ((rst.error.code == 0) && (rst.data != null) && (((SimpleProduct) rst.data).id > 0)) {
            SimpleProduct product = (SimpleProduct) rst.data;
            outer.presenter.mProductId = product.id;
            outer.presenter.mProduct = ProductHelper.getInstance().upsertProduct(product);
            return;
        }
        // A rejected response leaves mProductId at 0, so no stock is added.
        outer.presenter.mErrDara = rst.error;
    }

    final AddProductPresenter$2 outer;
}
