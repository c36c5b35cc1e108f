/*
 * Receives the built print buffer from the Rx chain and hands it to the fragment's listener for
 * printing. Errors are ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

import java.util.Vector;

final class DailyKnotPrintSubscriber extends ApiSubscriber<Vector<Byte>> {

    final DailyKnotFragment fragment;

    DailyKnotPrintSubscriber(DailyKnotFragment fragment, Context ctx, String tag) {
        super(ctx, tag, true, 0);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Vector<Byte> data, int reqCode) {
        // Nothing is passed on when the fragment has no listener or the buffer is null.
        if (fragment.listener != null && data != null) {
            fragment.listener.print(data);
        }
    }

    @Override
    protected final void _onError(String error) {

    }
}
