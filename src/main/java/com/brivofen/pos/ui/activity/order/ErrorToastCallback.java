/*
 * API subscriber for DeskActivity that shows any error message as a toast on the activity's
 * mActivity context and discards successful responses, so callers only hear about failures.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class ErrorToastCallback extends ApiSubscriber
{
    final DeskActivity activity;
    
    ErrorToastCallback(final DeskActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected void _onError(final String error) {
        ToastUtil.getInstance().showToast(this.activity.mActivity, error);
    }
    
    @Override
    protected void _onNext(final Object response, final int code) {
    }
}
