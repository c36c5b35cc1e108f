/*
 * Finishes taking a hold order once the stream delivers a value: calls clear on the fragment's
 * callback if one is set, shows the already-taken toast and calls release on the fragment. When
 * the fragment's enabled flag is set, it then broadcasts the take action followed by a sale
 * refresh. Errors are ignored.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.content.Intent;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.HoldOrder;

final class HoldOrderTakeSubscriber extends ApiSubscriber {
    final HoldOrderSysDialogFragment fragment;
    final HoldOrder order;

    HoldOrderTakeSubscriber(HoldOrderSysDialogFragment fragment, Context context, HoldOrder order) {
        super(context, true);
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    protected final void _onError(String msg) {
    }

    @Override
    protected final void _onNext(Object obj, int flag) {
        if (fragment.callback != null) {
            fragment.callback.clear();
        }
        ToastUtil.getInstance().showToast(fragment.getContext(), fragment.getString(R.string.pos_already_take_order));
        fragment.release();

        if (fragment.enabled) {
            Intent intent = new Intent("kft.act.takeHoldOrder");
            // The currency type comes from the order captured at construction, not from the
            // emitted value.
            intent.putExtra("currencyType", order.currencyType);
            fragment.getActivity().sendBroadcast(intent);

            Intent refreshIntent = new Intent("kft.act.refreshSale");
            fragment.getActivity().sendBroadcast(refreshIntent);
        }
    }
}
