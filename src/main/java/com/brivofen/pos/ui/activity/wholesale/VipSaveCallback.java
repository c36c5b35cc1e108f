/*
 * Subscriber for the member-marking stream started in VipSelectCallbacks; both its success and
 * error handlers are empty, so nothing here reacts to the result.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

/**
 * 保存用户信息回调
 */
final class VipSaveCallback extends ApiSubscriber {
    final VipSelectCallbacks outer;

    VipSaveCallback(VipSelectCallbacks vipSelectCallbacks, Context context) {
        super(context);
        this.outer = vipSelectCallbacks;
    }

    @Override
    protected final void _onError(String str) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
    }
}
