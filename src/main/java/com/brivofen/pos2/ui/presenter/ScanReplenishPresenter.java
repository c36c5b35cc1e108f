/*
 * Supplies scan-replenish rows from the local database to a paged list. loadData wraps one
 * DBHelper page query in an observable that emits a single ResData, and parseListData unwraps the
 * row list from it for BaseListPresenter.
 */
package com.brivofen.pos2.ui.presenter;

import com.brivofen.api.bean.data.ScanReplenishData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos.dao.DBHelper;

import net.RxObservable;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

public class ScanReplenishPresenter extends BaseListPresenter {

    public RxObservable loadData(final ReqParam param) {
        return RxObservable.create(new Observable.OnSubscribe<ResData<ScanReplenishData>>() {
            @Override
            public void call(Subscriber<? super ResData<ScanReplenishData>> subscriber) {
                ResData<ScanReplenishData> data = new ResData<>();
                // The query runs when the observable is subscribed, reading param.page and
                // param.size at that time.
                data.data = DBHelper.getInstance().getScanReplenish(param.page, param.size);
                subscriber.onNext(data);
            }
        });
    }

    @Override
    protected List parseListData(int code, Object data) {
        ResData<ScanReplenishData> resData = (ResData<ScanReplenishData>) data;
        // Returns null rather than an empty list when the page has no rows.
        if (resData != null && !ListUtils.isEmpty(resData.data.data)) {
            return resData.data.data;
        }
        return null;
    }

}
