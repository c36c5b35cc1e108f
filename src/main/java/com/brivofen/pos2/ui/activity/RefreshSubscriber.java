/*
 * Subscriber that recomputes the total through activity.loadTotal each time its chain emits. The
 * constructor's string goes to ApiSubscriber, and errors are ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class RefreshSubscriber extends ApiSubscriber<Object>{
    final ReplenishActivity activity;

    RefreshSubscriber(ReplenishActivity activity,Context context,String str){
        super(context,str);
        this.activity=activity;
    }
    @Override
    protected final void _onError(String result) {

    }

    @Override
    protected final void _onNext(Object object, int ms) {
        activity.loadTotal();
    }
}
