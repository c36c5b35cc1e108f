/*
 * Looks up coupons by code, first in the local coupon release table and then on the server if
 * nothing usable was found and the network is up. Each local release whose rule exists locally
 * becomes a CouponBean with the release fields, the rule as a bean and the base sale currency; a
 * release without a rule is skipped. The list is returned as the map result for
 * CouponSearchCallback, and the same list instance is handed to CouponFetchCallback so server
 * results are appended to it.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.coupon.CouponRule;
import com.brivofen.pos.dao.generate.CouponReleaseDao;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

final class CouponQueryFunc implements Func1 {
    final CouponSearchClickListener owner;
    final String couponCode;

    CouponQueryFunc(CouponSearchClickListener owner, String couponCode) {
        this.owner = owner;
        this.couponCode = couponCode;
    }

    @Override
    public final Object call(Object o) {
        List<CouponBean> data = new ArrayList<>();
        List<CouponRelease> couponReleases = DaoManager.getInstance().getSession().getCouponReleaseDao().queryBuilder()
                .where(CouponReleaseDao.Properties.CouponId.eq(couponCode)).list();
        if (!ListUtils.isEmpty(couponReleases)) {
            // Local coupons all take the base currency, whereas server coupons take the currency
            // of their rule.
            String currency = KFTApplication.getConf().mSaleOrderBaseCurrency;
            for (int i = 0; i < couponReleases.size(); i++) {
                CouponRelease couponRelease = couponReleases.get(i);
                CouponRule rule = OrderDBHelper.getInstance().getCouponRule(couponRelease.couponRuleId);
                if (rule == null) {
                    continue;
                }
                CouponBean bean = new CouponBean();
                bean.couponMultiple = couponRelease.couponMultiple;
                bean.couponId = couponRelease.couponId;
                bean.couponRuleId = couponRelease.couponRuleId;
                bean.releasePosOrderId = couponRelease.releasePosOrderId;
                bean.used = couponRelease.used;
                bean.memo = couponRelease.memo;
                bean.currency = currency;
                bean.couponRule = rule.toBean();
                data.add(bean);
            }
        }
        // The server is asked only when no local release produced a bean, so a code whose releases
        // all lack rules also goes to the server.
        if (data.size() <= 0 && NetUtil.isNetworkAvailable(owner.owner.saleBox.getContext())) {
            OrderApi.getInstance().getCoupon(couponCode)
                    .subscribe(new CouponFetchCallback(this, owner.owner.saleBox.getActivity(), data));
        }

        return data;
    }
}
