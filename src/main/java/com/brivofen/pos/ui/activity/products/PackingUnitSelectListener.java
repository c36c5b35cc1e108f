/*
 * Reacts to the user picking a packing unit for the product detail screen. The chosen key from the
 * activity's specList decides the code stored in activity.productId and which packing count is
 * read from the product. That code is passed to the stock adapter, and the packing count is shown
 * in tvGuiGe.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.widget.OnItemClickListener2;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;

final class PackingUnitSelectListener implements OnItemClickListener2 {
   final ProductDetailActivity activity;

   PackingUnitSelectListener(ProductDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(int position) {
      // This default, BarcodeType.unit - 1, stays in place when the key matches none of the three
      // known unit keys.
      this.activity.productId = BarcodeType.unit - 1;
      String key = (String)this.activity.specList.get(position);
      byte unitKind = -1;
      // Each hash case is confirmed with equals. BagUnit maps to 0, BigBagUnit to 1 and BoxUnit to
      // 2, and any other key leaves unitKind at -1.
      switch(key.hashCode()) {
      case -447816532:
         if(key.equals("BigBagUnit")) {
            unitKind = 1;
         }
         break;
      case 1320492428:
         if(key.equals("BagUnit")) {
            unitKind = 0;
         }
         break;
      case 1737000399:
         if(key.equals("BoxUnit")) {
            unitKind = 2;
         }
      }

      // When no product is loaded, every unit falls back to a packing count of 1.
      double packing;
      switch(unitKind) {
      case 0:
         this.activity.productId = BarcodeType.bag - 1;
         if(this.activity.product != null) {
            packing = this.activity.product.packingBag;
         } else {
            packing = 1.0D;
         }
         break;
      case 1:
         this.activity.productId = BarcodeType.bigBag - 1;
         if(this.activity.product != null) {
            packing = this.activity.product.packingBigBag;
         } else {
            packing = 1.0D;
         }
         break;
      case 2:
         this.activity.productId = BarcodeType.box - 1;
         if(this.activity.product != null) {
            packing = this.activity.product.packingBox;
         } else {
            packing = 1.0D;
         }
         break;
      default:
         packing = 1.0D;
      }

      double guiGe = packing;
      // A packing count of zero or below is displayed as 1. For example, packingBox 0 shows 1,
      // while packingBox 12 shows the stock_guiGe text followed by the formatted 12.
      if(packing <= 0.0D) {
         guiGe = 1.0D;
      }

      // The adapter may not be created yet. In that case only the label is updated.
      if(this.activity.stockAdapter != null) {
         this.activity.stockAdapter.setUnitMode(this.activity.productId);
      }

      this.activity.tvGuiGe.setVisibility(View.VISIBLE);
      this.activity.tvGuiGe.setText(this.activity.getString(R.string.stock_guiGe) + MoneyFormat.formatDouble(guiGe));
   }
}
