package com.brivofen.pos.ui.presenter;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.generate.CashFlowDao$Properties;
import com.brivofen.pos.dao.order.CashFlow;

import f.i_2;
import f.v;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.a.e.m;
import org.greenrobot.a.f_2;

class CashFlowPresenter$1 implements i_2<List<CashFlow>> {

    final CashFlowPresenter presenter;
    final int page;
    final int size;
    final String currency;

    CashFlowPresenter$1(CashFlowPresenter presenter, int page, int size, String currency) {
        this.presenter = presenter;
        this.page = page;
        this.size = size;
        this.currency = currency;
    }

    @Override
    public void call(v<? super List<CashFlow>> subscriber) {

        // Pages are zero-based. For example, page 2 with size 20 skips 40 rows.
        int offset = page==0? 0: page * size;
        List<CashFlow> res = DaoManager.getInstance()
                .getSession()
                .getCashFlowDao()
                .queryBuilder()
                .a(CashFlowDao$Properties.Currency.a(currency), new m[0])
                .b(new f_2[]{CashFlowDao$Properties.Id})
                .b(offset).a(size)
                .c();

        // A null or empty query result becomes an empty list.
        List<CashFlow> mlist = ListUtils.isEmpty(res)? new ArrayList<>(): res;

        subscriber.onNext(mlist);

    }
}
