/*
 * Finds, on an I/O thread, the first position in the activity's warehouse list whose serverId
 * equals the stock's warehouseId and stores it in selectedWarehouseIndex for the edit dialog; with
 * no match, the index set by the caller stays.
 */
package com.brivofen.pos.ui.activity.stock;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.product.Stock;

final class WarehouseIndexFinder implements rx.functions.Func1 {
    final StockActivity activity;
    final Stock stock;

    WarehouseIndexFinder(StockActivity activity, Stock stock) {
        this.activity = activity;
        this.stock = stock;
    }

    @Override
    public final Object call(Object o) {
        if (ListUtils.isEmpty(activity.warehouses)) return null;

        for (int i = 0; i < activity.warehouses.size(); i++) {
            if (activity.warehouses.get(i).serverId == stock.warehouseId) {
                activity.selectedWarehouseIndex = i;
                break;
            }
        }
        return null;
    }
}
