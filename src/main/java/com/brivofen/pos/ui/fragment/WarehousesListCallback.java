/*
 * Observable source that turns the fragment's warehouses list into a ResData holding Warehouse
 * entities and emits it once to the subscriber. For each WarehousesBean, the id becomes serverId
 * and the name is copied. Only onNext is called.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.WarehousesBean;
import com.brivofen.api.bean.data.WarehousesData;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.db.product.Warehouse;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.Subscriber;

final class WarehousesListCallback implements Observable.OnSubscribe {
    final WarehousesFragment fragment;

    WarehousesListCallback(final WarehousesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object data) {
        // The raw OnSubscribe type passes the subscriber as Object, so it is cast back here.
        Subscriber subscriber = (Subscriber) data;
        ResData<WarehousesData> resData = new ResData<>();
        WarehousesData warehousesData = new WarehousesData();
        List<Warehouse> roomWarehouses = new ArrayList<>();
        WarehousesBean warehouse;
        Warehouse warehouseDb;
        // For example, beans with ids 3 and 7 yield two Warehouse objects with serverId 3 and 7,
        // in the same order. An empty list emits a ResData with an empty warehouses list.
        for (int i = 0; i < fragment.warehouses.size(); i++) {
            // The cast requires every element of fragment.warehouses to be a WarehousesBean.
            warehouse = (WarehousesBean) fragment.warehouses.get(i);
            warehouseDb = new Warehouse();
            warehouseDb.serverId = warehouse.id;
            warehouseDb.name = warehouse.name;
            roomWarehouses.add(warehouseDb);
        }
        warehousesData.warehouses = roomWarehouses;
        resData.data = warehousesData;
        subscriber.onNext(resData);
    }
}
