package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.CouponBean;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Emits a fixed set of four coupons, ordered by ascending amount.
 */
class CouponsPresenter$1 implements Observable.OnSubscribe<List<CouponBean>> {

    final CouponsPresenter presenter;

    CouponsPresenter$1(CouponsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Subscriber<? super List<CouponBean>> subscriber) {
        // The values do not depend on any argument or stored data.
        List<CouponBean> clist = new ArrayList<>();
        CouponBean item1 = new CouponBean("111", 10.0, "$");
        CouponBean item2 = new CouponBean("222", 20.0, "$");
        CouponBean item3 = new CouponBean("333", 50.0, "$");
        CouponBean item4 = new CouponBean("444", 100.0, "$");

        clist.add(item1);
        clist.add(item2);
        clist.add(item3);
        clist.add(item4);

        subscriber.onNext(clist);

    }
}
