package com.brivofen.pos.ui.presenter;

import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.pos.dao.order.CashFlow;

import rx.Observable;

import java.util.List;

/**
 * Loads cash-flow rows for one currency from the local database.
 */
public class CashFlowPresenter extends BaseListPresenter{


    @Override
    protected List parseListData(int requestId, Object o) {
        // The list from CashFlowPresenter$1 is returned as is, so it is never null.
        List<CashFlow> rlist = (List) o;

        return rlist ;
    }

    public Observable loadData(int page, int pageSize, String s){

        return Observable.create(new CashFlowPresenter$1(this, page,pageSize, s));
    }

}
