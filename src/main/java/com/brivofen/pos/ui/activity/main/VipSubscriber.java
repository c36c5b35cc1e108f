/*
 * End of the vip-marking chain started by CustomerSelectHandler. Its own result and error handlers
 * are empty, so subscribing serves only to run the background write.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class VipSubscriber extends ApiSubscriber {
    final CustomerSelectHandler parent;

    VipSubscriber(CustomerSelectHandler parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void _onError(String message) {

    }

    @Override
    protected void _onNext(Object data, int type) {

    }
}
