/*
 * Reports problems with order requests on the sale order list fragment: an error, or a response
 * with a non-zero error code, is shown as a toast. A response with code 0 shows nothing.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class OrderErrorSubscriber extends ApiSubscriber {
    final SaleOrderListFragment fragment;

    OrderErrorSubscriber(SaleOrderListFragment fragment, Context context) {
        super(context, true);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String message) {
        // The raw error message is wrapped in ErrData before it is passed to the toast helper.
        ToastUtil.getInstance().showToast(fragment.getActivity(), new ErrData(message));
    }

    @Override
    protected final void _onNext(Object data, int successCode) {
        // The cast expects each emitted value to be a ResData.
        ResData response = (ResData) data;

        // Show the error returned for the order.
        if (response.error.code != 0) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), response.error.message);
        }
    }
}
