/*
 * Receiving end of the ticket print stream. Its result and error callbacks are empty, so the
 * task's null result and any failure stop here without further action.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PrintTicketSubscriber extends ApiSubscriber<Object> {
	final PrintTicketClickListener parent;
	
	PrintTicketSubscriber(PrintTicketClickListener parent, Context context) {
		super(context);
		this.parent = parent;
	}
	
	@Override
	protected final void _onError(String message) {
	}
	
	@Override
	protected final void _onNext(Object result, int code) {
	}

}
