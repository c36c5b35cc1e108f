/*
 * Subscriber that completes taking a held order in HoldOrderSysDialogFragment0. It shows a toast
 * saying the order was taken and calls the fragment's release(). When the fragment's enabled flag
 * is set, it also broadcasts a take-order intent that carries the order's currencyType, followed
 * by a sale refresh broadcast.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.content.Intent;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.HoldOrder;

final class TakeHoldOrderSubscriber extends ApiSubscriber {
    final HoldOrderSysDialogFragment0 fragment;
    /**
     * Captured when the subscriber is built; only its currencyType is read, as the broadcast
     * extra.
     */
    final HoldOrder order;

    TakeHoldOrderSubscriber(HoldOrderSysDialogFragment0 fragment, Context context, HoldOrder order) {
        super(context, true);
        this.fragment = fragment;
        this.order = order;
    }

    @Override
    protected final void _onError(String message) {

    }

    @Override
    protected final void _onNext(Object result, int code) {
        if (fragment.callback != null) {
            HoldOrderCallback callback = fragment.callback;
        }

        ToastUtil.getInstance().showToast(this.fragment.getContext(), this.fragment.getString(R.string.pos_already_take_order));
        // release() runs before the broadcasts, whether or not they are sent.
        fragment.release();
        // When enabled is false, no broadcast goes out and only the toast and release() happen.
        if (fragment.enabled) {
            Intent intent;
            (intent = new Intent("kft.act.takeHoldOrder")).putExtra("currencyType", this.order.currencyType);
            this.fragment.getActivity().sendBroadcast(intent);
            // The refresh broadcast is sent after the take broadcast, so receivers of the take
            // intent act first in send order.
            this.fragment.getActivity().sendBroadcast(new Intent("kft.act.refreshSale"));
        }
    }

}
