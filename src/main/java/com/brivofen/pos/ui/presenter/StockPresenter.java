/*
 * Reads stock rows from the local LitePal table one page at a time for the base list presenter.
 * loadData emits one ResData holding the page, and parseListData returns its stock list.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.StocksData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.product.Stock;

import rx.Observable;
import rx.Subscriber;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 读取库存
 */
public class StockPresenter extends BaseListPresenter {

    public StockPresenter() {
    }

    public Observable loadData(final int page, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<ResData<StocksData>>() {
            @Override
            public void call(Subscriber<? super ResData<StocksData>> subscriber) {
                final ResData<StocksData> resData = new ResData<>();

                // The offset is page times pageSize, so page 3 with pageSize 10 skips 30 rows;
                // page 0 starts at the first row.
                int offset = 0;
                if (page != 0) {
                    offset = page * pageSize;
                }
                StocksData stocksData = new StocksData();
                // Pages are taken in descending productId order.
                stocksData.stocks = DataSupport
                        .offset(offset)
                        .limit(pageSize)
                        .order("productId desc")
                        .find(Stock.class);

                resData.data = stocksData;
                subscriber.onNext(resData);
            }
        });
    }

    @Override
    protected List parseListData(int id, Object result) {
        ResData<StocksData> resData = ((ResData<StocksData>) result);
        // Null is returned for a null response, missing data or an empty stock list; otherwise the
        // response's own list is returned.
        List data = null;
        if (resData != null && resData.data != null &&
                !ListUtils.isEmpty(resData.data.stocks)) {
            data = resData.data.stocks;
        }
        return data;
    }

}
