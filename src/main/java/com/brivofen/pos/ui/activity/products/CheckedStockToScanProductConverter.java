/*
 * Turns the stock rows the user has checked in the product detail list into ScanProduct entries
 * for submission. The incoming argument is ignored, and rows are read straight from the activity's
 * stock adapter. A checked row that was moved, meaning it has an old warehouse id above zero and
 * is_new() is true, produces two entries. The first is its current place and the second is a
 * zero-quantity entry for its old colour, size and warehouse.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.sale.ScanProduct;
import com.brivofen.pos.db.product.Stock;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class CheckedStockToScanProductConverter implements Func1 {
   final ProductDetailActivity activity;

   CheckedStockToScanProductConverter(ProductDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object call(Object o) {
      List scanProducts = new ArrayList();
      List<Stock> stocks = this.activity.stockAdapter.getStocks();
      List<Stock> selected = new ArrayList<>();
      List<Stock> oldPlaces = new ArrayList<>();

      for(Stock stock : stocks) {
         if(stock.checked) {
            // The old-place row needs both tests to pass. A checked row with no old warehouse, or
            // one where is_new() is false, is submitted once.
            if(stock.warehouseIdOld > 0L && stock.is_new()) {
               // a moved stock is also submitted with zero at its old place
               selected.add(stock);
               // The row from newStock() takes the old colour, size, warehouse id, name and zone,
               // and its number is set to 0.
               Stock oldStock = stock.newStock();
               oldStock.color = oldStock.colorOld;
               oldStock.size = oldStock.sizeOld;
               oldStock.warehouseId = oldStock.warehouseIdOld;
               oldStock.warehouseName = oldStock.warehouseNameOld;
               oldStock.warehouseZone = oldStock.warehouseZoneOld;
               oldStock.number = 0.0D;
               oldPlaces.add(oldStock);
            } else {
               selected.add(stock);
            }
         }
      }

      // Zero-quantity rows go after all ordinary rows. Two checked rows, one of them moved, give
      // three entries, with the zero entry last.
      if(!ListUtils.isEmpty(oldPlaces)) {
         selected.addAll(oldPlaces);
      }

      // Only product id, colour, size, warehouse id, zone and number are copied into each
      // ScanProduct.
      for(Stock stock : selected) {
         ScanProduct product = new ScanProduct();
         product.productId = stock.productId;
         product.color = stock.color;
         product.size = stock.size;
         product.warehouseId = stock.warehouseId;
         product.warehouseZone = stock.warehouseZone;
         product.number = stock.number;
         scanProducts.add(product);
      }

      return scanProducts;
   }
}
