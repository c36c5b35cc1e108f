/*
 * End point for a print settings stream whose error and result callbacks are both empty, so
 * whatever the stream emits or fails with stops here. The constructor passes false and 0 to
 * ApiSubscriber.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PrintSettingSubscriber extends ApiSubscriber {
    final PrintSettingFragment fragment;

    PrintSettingSubscriber(PrintSettingFragment fragment, Context context) {
        super(context, false, 0);
        this.fragment = fragment;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object result, int code) {
    }

}
