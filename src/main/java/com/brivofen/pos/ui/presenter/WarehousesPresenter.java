/*
 * Supplies warehouse data to a paged list screen built on BaseListPresenter. loadData returns the
 * server request when the network is available. Otherwise it returns an Observable that wraps
 * locally stored warehouses in a ResData, so the cast in parseListData fits both sources.
 * parseListData then puts a "not limited" entry at the head of the list.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.ProductApi;
import com.brivofen.api.bean.data.WarehousesData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.product.Warehouse;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

/**
 *  描述：库位列表
 */
public class WarehousesPresenter extends BaseListPresenter {

    public Observable loadData(String queryCon, int pageNo, int pageSize, int customerId) {
        Observable observable;
        if (NetUtil.isNetworkAvailable(getContext())) {
            observable = ProductApi.getInstance().warehouses(queryCon, pageNo, pageSize, customerId);
        } else {
            // Offline, the local warehouse list from ProductHelper is wrapped in the same
            // ResData<WarehousesData> shape that the server path emits.
            observable = Observable.create(new Observable.OnSubscribe<ResData<WarehousesData>>() {
                @Override
                public void call(Subscriber<? super ResData<WarehousesData>> subscriber) {
                    ResData<WarehousesData> wdResData = new ResData<>();
                    WarehousesData warehousesData = new WarehousesData();
                    warehousesData.warehouses = ProductHelper.getInstance().findWarehouses();
                    wdResData.data = warehousesData;
                    subscriber.onNext(wdResData);
                }
            });
        }
        return observable;
    }

    @Override
    protected List parseListData(int pageNo, Object resData) {
        ResData<WarehousesData> rd = (ResData<WarehousesData>) resData;
        WarehousesData wd = rd.data;
        // Missing data or an empty list yields null, and no placeholder entry is added.
        if (wd == null || ListUtils.isEmpty(wd.warehouses)) {
            return null;
        }
        // A Warehouse with only its name set, from R.string.not_limited, is inserted at index 0,
        // so three warehouses become four entries with the placeholder first. The list inside the
        // response is changed in place.
        Warehouse customer = new Warehouse();
        customer.name = getContext().getString(R.string.not_limited);
        wd.warehouses.add(0, customer);
        return wd.warehouses;
    }
}
