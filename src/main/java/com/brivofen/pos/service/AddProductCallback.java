/*
 * Handles the backend's reply to a product creation request. When the reply succeeds and carries a
 * product with a positive id, that product is upserted into the local product table. Failures are
 * only logged.
 */
package com.brivofen.pos.service;

import android.content.Context;

import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.db.ProductHelper;

/**
 * Saves a product created on the backend into the local DB.
 */
final class AddProductCallback extends ApiSubscriber {

    final UploadService uploadService;

    final ProductHelper productDbHelper;

    AddProductCallback(UploadService uploadService, Context context, ProductHelper productDbHelper) {
        super(context);
        this.uploadService = uploadService;
        this.productDbHelper = productDbHelper;
    }

    @Override
    protected final void _onError(String errMsg) {
        Logger.e("UploadService", "addProduct error:" + errMsg);
    }

    @Override
    protected final void _onNext(Object object, int tabIndex) {
        ResData<SimpleProduct> resData = (ResData<SimpleProduct>) object;
        // Only a zero error code together with an id above 0 counts as a created product; null
        // data or an id of 0 or below saves nothing.
        if (resData.error.code == 0) {
            if (resData.data != null && resData.data.id > 0L) {
                ProductHelper.upsertProduct(resData.data);
            }
        }
    }
}
