/*
 * Shows a toast for an Integer count result. A count above zero shows a fixed confirmation
 * message, and zero or below shows the no-data string; errors get no reaction.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class AddedToastCallback extends ApiSubscriber {

    final ProductListActivity activity;

    AddedToastCallback(ProductListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onNext(Object errData, int id) {
        // The unboxing cast fails with an exception if the result is null or is not an Integer.
        if ((Integer) errData > 0) {
            ToastUtil.getInstance().showToast(activity.mActivity, "已加入");
        } else {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.no_data));
        }
    }

    @Override
    protected final void _onError(String s) {

    }

}
