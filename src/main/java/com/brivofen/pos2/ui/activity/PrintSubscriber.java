/*
 * Subscriber for the receipt print chain. Both handlers are empty, so subscribing only starts the
 * print, and any error is dropped.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PrintSubscriber extends ApiSubscriber<Object>{
    final PrintClickListener parent;

    PrintSubscriber(PrintClickListener parent,Context context){
        super(context);
        this.parent=parent;
    }
    @Override
    protected final void _onError(String result) {

    }

    @Override
    protected final void _onNext(Object object, int ms) {

    }
}
