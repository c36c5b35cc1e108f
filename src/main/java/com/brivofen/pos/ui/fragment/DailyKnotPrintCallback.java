/*
 * Subscriber that takes the ESC/POS byte Vector built for a report and hands it to the fragment's
 * searchFilter for printing; errors are dropped silently.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

import java.util.Vector;

final class DailyKnotPrintCallback extends ApiSubscriber {
    final DailyKnotFragment0 fragment;

    DailyKnotPrintCallback(DailyKnotFragment0 dailyKnotFragment, Context context) {
        super(context);
        fragment = dailyKnotFragment;
    }

    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        Vector vector = (Vector) obj;
        // When searchFilter is null, the bytes are discarded without notice.
        if (fragment.searchFilter != null)
            fragment.searchFilter.print(vector);
    }
}
