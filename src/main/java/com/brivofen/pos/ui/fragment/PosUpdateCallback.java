/*
 * Subscriber for the updatePos call that clears the upload-log flag; success and error are both
 * ignored, so nothing is reported or retried here.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PosUpdateCallback extends ApiSubscriber {
    final PosDataCallback owner;

    PosUpdateCallback(PosDataCallback owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void _onError(String s) {
    }

    @Override
    protected void _onNext(Object o, int i) {
    }
}
