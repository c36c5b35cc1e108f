/*
 * Applies a group price through the database helper, using the group price and configuration
 * captured at construction. The GroupPriceBean passed to call is ignored. It returns true once
 * done, and any exception from the database step propagates to the subscriber.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.Conf;

import rx.functions.Func1;

class WholesaleSwitchGroupPriceFunc implements Func1<GroupPriceBean, Boolean> {

    final WholesalePresenter presenter;
    final GroupPriceBean groupPrice;
    final Conf conf;

    WholesaleSwitchGroupPriceFunc(WholesalePresenter wholesalePresenter, GroupPriceBean groupPriceBean, Conf conf) {
        this.presenter = wholesalePresenter;
        this.groupPrice = groupPriceBean;
        this.conf = conf;
    }

    @Override
    public Boolean call(GroupPriceBean groupPriceBean) {
        DBHelper.getInstance().switchGroupPrice(this.groupPrice, this.conf);
        return true;
    }
}
