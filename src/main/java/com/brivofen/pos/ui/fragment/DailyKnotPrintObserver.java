/*
 * Receives the result of a print request and hands it to the fragment's listener as a Vector. With
 * no listener set the result is dropped, and _onError does nothing.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

import java.util.Vector;

final class DailyKnotPrintObserver extends ApiSubscriber {
    final DailyKnotFragment fragment;
    
    DailyKnotPrintObserver(DailyKnotFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
    
    @Override
    protected final void _onError(String message) {
    }
    
    @Override
    protected final void _onNext(final Object bytes, int flag) {
        if(this.fragment.listener != null) {
            this.fragment.listener.print((Vector) bytes);
        }
    }
}
