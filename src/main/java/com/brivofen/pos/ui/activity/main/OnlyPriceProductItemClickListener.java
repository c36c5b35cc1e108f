/*
 * Adds the product tapped in the search popup to the price-only sale and closes the popup.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.ProductBean;

final class OnlyPriceProductItemClickListener implements AdapterView.OnItemClickListener {
  final SaleOnlyPriceActivity activity;

  OnlyPriceProductItemClickListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ProductBean product = this.activity.productAdapter.getProduct(position);
    // Items whose type is 1 are ignored and leave the popup open; for any other item the price
    // override is reset before the product is added.
    if (product.type != 1) {
      this.activity.resetPriceOverride();
      this.activity.addProduct(product.baseProduct);
      this.activity.filterPopup.dismiss();
    }
  }
}
