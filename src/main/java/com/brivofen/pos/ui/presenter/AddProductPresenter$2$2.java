package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Product;

/**
 * Handles the add-stock response. Failures are stored in mErrDara instead of being shown.
 */
class AddProductPresenter$2$2
        extends ApiSubscriber {

    AddProductPresenter$2$2(AddProductPresenter$2 add2, Context paramContext, String paramString, boolean paramBoolean, int paramInt) {
        super(paramContext, paramString, paramBoolean, paramInt);
        outer = add2;
    }

    @Override
    protected void _onError(String paramString) {
        outer.presenter.mErrDara = new ErrData(paramString);
    }

    @Override
    protected void _onNext(Object paramObject, int paramInt) {
        ResData rst = (ResData) paramObject;
        // On success, the local product is found by its server id. Its stockAll is taken from the
        // submitted product, so the local stock matches what was sent.
        if ((rst != null) && (rst.error.code == 0)) {
            Product product = ProductHelper.getInstance().findByPid(outer.presenter.mProductId);
            product.stockAll = outer.product.stockAll;
            ProductHelper.getInstance().updateStockAll(product);
            return;
        }
        outer.presenter.mErrDara = rst.error;
    }

    final AddProductPresenter$2 outer;
}
