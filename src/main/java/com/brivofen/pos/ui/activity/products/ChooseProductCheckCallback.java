/*
 * Warns with the choose-at-least-one-product string when the product list captured at construction
 * is empty. It warns on any result, ignores the response data, and gives no reaction to errors.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

import java.util.List;

final class ChooseProductCheckCallback extends ApiSubscriber<Object> {

    final ProductListActivity activity;

    final List products;

    ChooseProductCheckCallback(ProductListActivity activity, Context context, List products) {
        super(context);
        this.activity = activity;
        this.products = products;
    }

    @Override
    protected final void _onNext(Object data, int id) {
        // The list is checked as it stands when the result arrives, so changes made to it after
        // construction count.
        if (ListUtils.isEmpty(products)) {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.choose_at_least_one_product));
        }
    }

    @Override
    protected final void _onError(String error) {
    }

}
