/*
 * Supplies the coupon list from four CouponBean values built in code on each subscription.
 * parseListData passes a non-empty list through and returns null for an empty one.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class CouponsPresenter extends BaseListPresenter {

    @Override
    protected List parseListData(int requestId, Object o) {

        List rst = (List)o;

        if(!ListUtils.isEmpty(rst)) return rst;

        return null;
    }

    public Observable loadData(int channel,  String v2, int v1, int page){

        // Every subscription emits the same four coupons, whatever the arguments are.
        return Observable.create(new FixedCouponsOnSubscribe(this));
    }

    static class FixedCouponsOnSubscribe implements Observable.OnSubscribe<List<CouponBean>> {

        final CouponsPresenter presenter;

        FixedCouponsOnSubscribe(CouponsPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Subscriber<? super List<CouponBean>> subscriber) {
            List<CouponBean> clist = new ArrayList<>();
            // The coupons are built in ascending order of their numeric value (10, 20, 50, 100),
            // each with the "$" string.
            CouponBean item1 = new CouponBean("111", 10.0, "$");
            CouponBean item2 = new CouponBean("222", 20.0, "$");
            CouponBean item3 = new CouponBean("333", 50.0, "$");
            CouponBean item4 = new CouponBean("444", 100.0, "$");

            clist.add(item1);
            clist.add(item2);
            clist.add(item3);
            clist.add(item4);

            // The list is emitted once per subscription through onNext.
            subscriber.onNext(clist);

        }
    }
}
