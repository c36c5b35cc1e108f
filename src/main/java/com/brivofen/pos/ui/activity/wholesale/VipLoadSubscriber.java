/*
 * Subscriber for the vip and desk mark that ignores both the result and any error message.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class VipLoadSubscriber extends ApiSubscriber {
    final VipBoxListener outer;

    VipLoadSubscriber(VipBoxListener outer, Context context) {
        super(context);
        this.outer = outer;
    }

    protected final void _onError(String str) {
    }

    protected final void _onNext(Object o, int i) {
    }
}
