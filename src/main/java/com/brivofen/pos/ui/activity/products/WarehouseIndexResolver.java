/*
 * Finds where a stock's warehouse sits in the activity's warehouse list by matching serverId to
 * the stock's warehouseId. The position is stored in activity.addStockState. The first match wins,
 * and an empty list or no match leaves addStockState unchanged. For example, serverIds 3 and 9
 * with warehouseId 9 give addStockState 1.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.product.Stock;

import rx.functions.Func1;

final class WarehouseIndexResolver implements Func1 {
   final Stock stock;
   final ProductDetailActivity activity;

   WarehouseIndexResolver(ProductDetailActivity activity, Stock stock) {
      this.activity = activity;
      this.stock = stock;
   }

   @Override
   public final Object call(Object o) {
      // Both branches return null, so only the change to the activity matters to callers.
      if(ListUtils.isEmpty(this.activity.warehouses)) {
         return null;
      } else {
         int index = 0;

         while(index < this.activity.warehouses.size()) {
            if(this.activity.warehouses.get(index).serverId == this.stock.warehouseId) {
               this.activity.addStockState = index;
               break;
            }

            ++index;
         }

         return null;
      }
   }
}
