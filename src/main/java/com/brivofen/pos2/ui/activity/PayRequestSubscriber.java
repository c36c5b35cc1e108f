/*
 * Receives the result of the reduction calculation that SaleBoxCallback.showPayInfo starts, and
 * opens the balance dialog with it. The constructor captures the payment info, coupons, formatted
 * total, ticket number and remark at the time of that call. The customer id, customer and pay
 * option are read from the activity only when the result arrives.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos2.bean.PayInfo;

import java.util.List;
import java.util.Map;

final class PayRequestSubscriber extends ApiSubscriber {

    final SaleBoxCallback owner;
    final PayInfo payInfo;
    final List coupons;
    final String formattedTotal;
    final String ticketNo;
    final String remark;

    PayRequestSubscriber(SaleBoxCallback owner, Context context, PayInfo payInfo, List coupons, String formattedTotal, String ticketNo, String remark) {
        super(context);
        this.owner = owner;
        this.payInfo = payInfo;
        this.coupons = coupons;
        this.formattedTotal = formattedTotal;
        this.ticketNo = ticketNo;
        this.remark = remark;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object response, int count) {
        // The response is cast to Map, so any other result type throws ClassCastException here.
        Map map = (Map) response;
        ScanSaleActivity.showBalanceDialog(owner.activity, payInfo, coupons, formattedTotal, ticketNo, owner.activity.customerId, remark, owner.activity.customer, owner.activity.payOption, map);
    }
}
