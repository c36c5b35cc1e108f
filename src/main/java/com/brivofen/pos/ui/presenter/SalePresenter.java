/*
 * Reads held sales from the local database page by page and removes one on request. loadData wraps
 * DBHelper.getPreSaleList in an Observable that emits one ResData, and parseListData unwraps its
 * inner data list for the base list presenter. removePreSale deletes an item by id inside a map
 * step registered with the presenter's RxManage.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;

/**
 * 读取挂单商品
 */
public class SalePresenter extends BaseListPresenter {


    public SalePresenter() {
    }


    /**
     * page and pageSize go to getPreSaleList unchanged, so paging follows that method's rules.
     */
    public Observable loadData(final int page, final int pageSize) {
        return Observable.create(
                new Observable.OnSubscribe<ResData<PreSaleData>>() {
                    @Override
                    public void call(Subscriber<? super ResData<PreSaleData>> subscriber) {
                        final ResData<PreSaleData> resData = new ResData<>();
                        resData.data = DBHelper.getInstance().getPreSaleList(page, pageSize);
                        subscriber.onNext(resData);
                    }
                });
    }

    @Override
    protected List parseListData(int id, Object result) {
        ResData<PreSaleData> resData = ((ResData<PreSaleData>) result);
        List data = new ArrayList();
        if (resData != null && resData.data != null &&
                !ListUtils.isEmpty(resData.data.data)) {
            // The inner list itself is returned; a missing or empty one becomes a new empty list.
            data = resData.data.data;
        }
        return data;
    }


    public void removePreSale(final PreSaleItem item) {
        // The "1" is only a seed to start the chain; the map step ignores it.
        getRxManage().add(Observable.just("1").map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Only item.getId() is used, so item must not be null. The step returns null
                // because no value is needed, and both subscriber callbacks are empty, so the view
                // is not told when the deletion finishes.
                DBHelper.getInstance().deletePreSale(item.getId());
                return null;
            }
        }).subscribeOn(Schedulers.newThread()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<String>(getContext()) {
            @Override
            protected void _onNext(String s, int id) {

            }

            @Override
            protected void _onError(String error) {

            }
        }));
    }
}
