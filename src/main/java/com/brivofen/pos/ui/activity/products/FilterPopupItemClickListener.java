/*
 * Item click handler for the product filter popup. It reads the product at the clicked row from
 * the activity's filter adapter and, unless that product's type is 1, starts loading it by product
 * number and closes the popup.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.ProductBean;

final class FilterPopupItemClickListener implements AdapterView.OnItemClickListener {
  final com.brivofen.pos.ui.activity.products.ProductDetailActivity activity;

  FilterPopupItemClickListener(
      com.brivofen.pos.ui.activity.products.ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    ProductBean productBean = activity.filterAdapter.getProduct(position);
    if (productBean.type == 1) {
      return;
    }
    String number = productBean.productNumber;
    ProductDetailActivity.startLoadProduct(activity, number);
    activity.popup.dismiss();
  }
}
