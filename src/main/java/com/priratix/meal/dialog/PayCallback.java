/*
 * Subscriber that refreshes the pay dialog's paper money list on each emitted value and toasts any
 * error message over the dialog's activity.
 */
package com.priratix.meal.dialog;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class PayCallback extends ApiSubscriber<Object> {

    final PayDialog dialog;

    PayCallback(PayDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override protected void _onError(String errMsg) {
        ToastUtil.getInstance()
                .showToast(dialog.getActivity(), errMsg);
    }

    @Override protected void _onNext(Object value, int lastResult) {
        dialog.paperAdapter.notifyDataSetChanged();
    }
}
