/*
 * Creates a new barcode from the current time on click and asks the product API whether a product
 * already uses it. BarcodeExistsCallback receives the reply, and the request is not sent, with a
 * toast shown instead, when no network is available.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import com.brivofen.api.ProductApi;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class GenerateBarcodeClickListener implements View.OnClickListener{
    final AddProductActivity activity;

    GenerateBarcodeClickListener(AddProductActivity activitya){
       activity = activitya;
    }
    @Override
    public final void onClick(View view)
    {
        if (!NetUtil.isNetworkAvailable(activity.mActivity))
        {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.no_network));
            return;
        }
        // The twelve-digit pattern changes once a second, so two taps within the same second
        // produce the same code.
        String barcode = DateUtil.getCurDateStr("yyMMddHHmmss");
        activity.mRxManager.add(ProductApi.getInstance().getProduct(barcode).compose(RxSchedulers.applySchedulers()).subscribe(new BarcodeExistsCallback(this, activity.mActivity, "正在生成条码...", barcode)));
    }
}
