/*
 * Handles taps in the product filter list. The tapped bean's base product receives the configured
 * spec type and goes to the activity's onProductSelected, and then the filter popup closes.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.ProductBean;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
   final SaleActivity activity;

   ProductItemClickListener(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ProductBean bean = this.activity.productAdapter.getProduct(position);
      // Beans of type 1 are ignored and leave the popup open.
      if (bean.type != 1) {
         bean.baseProduct.curSpecType = this.activity.conf.mSaleOrderGuiGeType;
         this.activity.onProductSelected(bean.baseProduct);
         this.activity.filterPopup.dismiss();
      }
   }
}
