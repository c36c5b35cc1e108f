/*
 * Fetches replenish orders through PurchaseApi inside a wrapping observable and emits a single
 * ResData, whose list parseListData unwraps for BaseListPresenter.
 */
package com.brivofen.pos2.ui.presenter;

import com.brivofen.api.PurchaseApi;
import com.brivofen.api.bean.data.ReplenishData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.bean.ReqParam;

import rx.Observable.OnSubscribe;
import net.RxObservable;
import rx.Subscriber;

import java.util.List;

public class ReplenishOrderPresenter extends BaseListPresenter {

    /**
     * Shared between the outer observable and the inner API subscriber, and replaced on every
     * load.
     */
    ResData<ReplenishData> mData;

    public RxObservable loadData(ReqParam param) {
        return RxObservable.create(new OnSubscribe<ResData<ReplenishData>>() {
            @Override
            public void call(Subscriber<? super ResData<ReplenishData>> subscriber) {
                // It is reset first, so each load starts from an empty ResData rather than the
                // previous response.
                mData = new ResData<>();
                PurchaseApi.getInstance().getReplenishOrders(param)
                        .subscribe(new ApiSubscriber<ResData<ReplenishData>>(getContext()) {
                            @Override
                            protected void _onError(String s) {
                            }

                            @Override
                            protected void _onNext(ResData<ReplenishData> resData, int i) {
                                // A response replaces mData only if _onNext runs, and the error
                                // path leaves the empty ResData in place.
                                mData = resData;
                            }
                        });
                // Emits whatever mData holds when subscribe returns, which is the response if
                // _onNext has already run and otherwise the empty ResData.
                subscriber.onNext(mData);
            }
        });
    }

    @Override
    protected List parseListData(int page, Object resData) {
        ResData<ReplenishData> data = (ResData<ReplenishData>) resData;
        // A null response or an empty list gives null.
        if (data == null || ListUtils.isEmpty(data.data.list)) return null;
        return data.data.list;
    }
}
