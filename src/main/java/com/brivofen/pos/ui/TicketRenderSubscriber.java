/*
 * Subscriber for the ticket render step whose callbacks both do nothing, so neither the returned
 * ErrData nor an error reaches the user here.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class TicketRenderSubscriber extends ApiSubscriber {
    final PrintTicketBaseActivity activity;

    TicketRenderSubscriber(PrintTicketBaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object result, int what) {
    }
}
