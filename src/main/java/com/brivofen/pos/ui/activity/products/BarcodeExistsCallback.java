/*
 * Handles the lookup of a newly generated barcode against the product library, with the generating
 * listener's activity as the screen to update.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ToastUtil;

final class BarcodeExistsCallback extends ApiSubscriber {

    final String barcode;

    final GenerateBarcodeClickListener owner;

    BarcodeExistsCallback(GenerateBarcodeClickListener owner, Context context, String msg, String barcode) {
        super(context, msg);
        this.owner = owner;
        this.barcode = barcode;
    }

    @Override
    protected final void _onError(String error) {
        ToastUtil.getInstance().showToast(owner.activity.mActivity, error);
    }

    @Override
    protected final void _onNext(Object bean, int id) {
        ResData errData = (ResData) bean;
        if (errData == null || errData.error.code != 0 || errData.data == null) {
            ToastUtil.getInstance().showToast(owner.activity.mActivity, "已生成");
            owner.activity.etBarcode1.setText(barcode);
        } else {
            ToastUtil.getInstance().showToast(owner.activity.mActivity, "产品库已存在该条码，请重新生成");
        }
    }

}
