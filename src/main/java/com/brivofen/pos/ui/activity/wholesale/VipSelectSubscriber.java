/*
 * Subscriber with no handling for results or errors; it only completes the background vip-and-desk
 * chain.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class VipSelectSubscriber extends ApiSubscriber {
	VipSelectSubscriber(VipSelectListener vipselectlistener, Context context) {
		super(context);
		parent = vipselectlistener;
	}

	@Override
	protected final void _onError(String s) {
	}

	@Override
	protected final void _onNext(Object obj, int i) {
	}

	final VipSelectListener parent;
}
