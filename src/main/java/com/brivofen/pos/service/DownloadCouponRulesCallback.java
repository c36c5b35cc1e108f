/*
 * Handles the result of a coupon-rules download. When the response code is 0 and the data holds a
 * non-empty rule list, each rule's nested currency name and exchange rate are copied onto flat
 * fields on the rule, and the list is then saved through OrderDBHelper. The error callback does
 * nothing, so a failed download leaves the stored rules as they were.
 */
package com.brivofen.pos.service;

import android.content.Context;

import com.brivofen.api.bean.data.CouponRulesData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.coupon.CouponRule;

import java.util.Iterator;

final class DownloadCouponRulesCallback
        extends ApiSubscriber {
    /**
     * ApiSubscriber Httpcallback
     */
    DownloadCouponRulesCallback(
            DownloadService service,
            Context context) {
        super(context);
        this.service = service;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object result, int type) {
        ResData resData = (ResData) result;
        // All three conditions must hold. An empty or null rule list saves nothing and leaves the
        // previously stored rules in place.
        if (resData.error.code == 0 && resData.data != null && !ListUtils.isEmpty(((CouponRulesData) resData.data).couponRules)) {
            Iterator iterator = ((CouponRulesData) resData.data).couponRules.iterator();
            while (iterator.hasNext()) {
                CouponRule rule = (CouponRule) iterator.next();
                // A rule without a currency keeps whatever currencyName and currencyExchangeRate
                // it already had.
                if (rule.currency != null) {
                    rule.currencyName = rule.currency.name;
                    rule.currencyExchangeRate = rule.currency.exchangeRate;
                }
            }
            // The flattening loop runs first, so the saved rows carry the copied currency values.
            OrderDBHelper.getInstance().saveCouponRules(((CouponRulesData) resData.data).couponRules);
        }
    }

    final DownloadService service;
}
