/*
 * Receives a single coupon from the server lookup and appends it to the list that CouponQueryFunc
 * returned. On success the coupon's currency is taken from the matching local rule when one
 * exists. An error code or missing data instead shows the server's message as a toast on the UI
 * thread. Errors reported through _onError are ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.coupon.CouponRule;

import java.util.List;

final class CouponFetchCallback extends ApiSubscriber {
    final CouponQueryFunc owner;
    final List couponList;

    CouponFetchCallback(CouponQueryFunc owner, Context context, List couponList) {
        super(context);
        this.owner = owner;
        this.couponList = couponList;
    }

    @Override
    protected final void _onError(String result) {

    }

    @Override
    protected final void _onNext(Object res, int objType) {
        ResData<CouponBean> resData = (ResData<CouponBean>) res;
        // Success needs both error code 0 and non-null data.
        if (resData.error.code == 0 && resData.data != null) {
            CouponRule rule = OrderDBHelper.getInstance().getCouponRule(resData.data.couponRuleId);
            if (rule != null) {
                resData.data.currency = rule.currencyName;
            }
            couponList.add(resData.data);
        } else {
            // The owner chain reaches SaleBoxFragment through CouponQueryFunc,
            // CouponSearchClickListener and CouponDialogListener.
            owner.owner.owner.saleBox.getActivity().runOnUiThread(new ErrorToastTask(this, res));
        }
    }
}
