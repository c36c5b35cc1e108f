/*
 * Loads one page of cash flow records for a currency from the local database for the base list
 * presenter. loadData wraps the DAO query in an Observable that runs the query when subscribed,
 * and parseListData hands the emitted list straight back.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.generate.CashFlowDao;
import com.brivofen.pos.dao.order.CashFlow;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class CashFlowPresenter extends BaseListPresenter{


    @Override
    protected List parseListData(int requestId, Object o) {
        // The list from CashFlowPageOnSubscribe is returned as is, so it is never null.
        List<CashFlow> rlist = (List) o;

        return rlist ;
    }

    public Observable loadData(int page, int pageSize, String s){

        // Nothing is queried until the returned Observable is subscribed; the page, size and
        // currency are captured now.
        return Observable.create(new CashFlowPageOnSubscribe(this, page,pageSize, s));
    }

    static class CashFlowPageOnSubscribe implements Observable.OnSubscribe<List<CashFlow>> {

        final CashFlowPresenter presenter;
        final int page;
        final int size;
        final String currency;

        CashFlowPageOnSubscribe(CashFlowPresenter presenter, int page, int size, String currency) {
            this.presenter = presenter;
            this.page = page;
            this.size = size;
            this.currency = currency;
        }

        @Override
        public void call(Subscriber<? super List<CashFlow>> subscriber) {

            // Pages are zero-based: page 0 starts at row 0, and page 2 with size 20 skips 40 rows
            // and returns rows 41 to 60 in descending id order.
            int offset = page==0? 0: page * size;
            List<CashFlow> res = DaoManager.getInstance()
                    .getSession()
                    .getCashFlowDao()
                    .queryBuilder()
                    .where(CashFlowDao.Properties.Currency.eq(currency))
                    .orderDesc(CashFlowDao.Properties.Id)
                    .offset(offset).limit(size)
                    .list();

            // An empty or null result is replaced by an empty list, so the subscriber always
            // receives a list.
            List<CashFlow> mlist = ListUtils.isEmpty(res)? new ArrayList<>(): res;

            subscriber.onNext(mlist);

        }
    }
}
