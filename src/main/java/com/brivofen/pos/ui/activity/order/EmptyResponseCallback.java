/*
 * API subscriber for DeskActivity that drops both the response and any error message, for requests
 * whose outcome the screen does not act on.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class EmptyResponseCallback extends ApiSubscriber
{
    final DeskActivity activity;
    
    EmptyResponseCallback(final DeskActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected void _onError(final String s) {
    }
    
    @Override
    protected void _onNext(final Object o, final int n) {
    }
}
