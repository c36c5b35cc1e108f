/*
 * Rx map function that discards its input and computes reductions for the captured pay info and
 * selected coupons. SaleBoxCallback subscribes PayRequestSubscriber to its result.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.pricing.ReductionCalculator;

import java.util.List;
import rx.functions.Func1;

final class PromoPayCallable implements Func1 {

    final SaleBoxCallback owner;
    final PayInfo payInfo;
    final List coupons;

    PromoPayCallable(SaleBoxCallback owner, PayInfo payInfo, List coupons) {
        this.owner = owner;
        this.payInfo = payInfo;
        this.coupons = coupons;
    }

    @Override
    public final Object call(Object s) {
        return ReductionCalculator.computeReductions(payInfo, coupons);
    }
}
