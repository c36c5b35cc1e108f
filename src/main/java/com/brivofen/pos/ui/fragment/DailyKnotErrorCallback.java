/*
 * Subscriber for a daily knot request that discards successful results and, on failure, shows the
 * error message as a toast on the fragment's activity.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class DailyKnotErrorCallback extends ApiSubscriber {
	final DailyKnotFragment fragment;
	
	DailyKnotErrorCallback(DailyKnotFragment fragment, Context context, String flag) {
		super(context, flag, true, 0);
		this.fragment = fragment;
	}

	@Override
	protected final void _onNext(Object data, int total) {
	}

	@Override
	protected final void _onError(String errMsg) {
		ToastUtil.getInstance().showToast(fragment.getActivity(), new ErrData(errMsg));
	}
}
