/*
 * Handles an image upload result: when it succeeds, the product is saved with the returned image
 * id.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.api.bean.ImageBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class UploadImageCallback extends ApiSubscriber {

    final AddProductActivity activity;

    UploadImageCallback(AddProductActivity activity, Context context, String msg) {
        super(context, msg, true, 0);
        this.activity = activity;
    }

    @Override
    protected final void _onNext(Object errData, int id) {
        ResData<ImageBean> resData = (ResData<ImageBean>) errData;
        // A null response, missing data or an id of zero or below all count as failure. They go
        // through _onError, so this case and transport errors show the same kind of toast. On
        // success, saveProduct gets the id cast to int.
        if (resData == null || resData.data == null || resData.data.id <= 0) {
            _onError(activity.getString(R.string.upload_picture_error));
        } else {
            activity.saveProduct((int) resData.data.id);
        }
    }

    @Override
    protected final void _onError(String error) {
        ToastUtil.getInstance().showToast(activity.mActivity, error);
    }

}
