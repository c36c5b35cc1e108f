/*
 * Submit handler for the product number input. When the network is down, onSubmit shows a
 * no-network toast and stops; otherwise it asks the presenter for a merge search with both flags
 * false.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.helper.SubmitEditorListener;

final class ProductSearchListener extends SubmitEditorListener {
  final com.brivofen.pos.ui.activity.products.ProductDetailActivity activity;

  ProductSearchListener(com.brivofen.pos.ui.activity.products.ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final void onSubmit(java.lang.String productNumber) {
    if (!NetUtil.isNetworkAvailable(activity.mActivity)) {
      activity.showToast(activity.getString(R.string.no_network));
      return;
    }
    // An empty number is ignored without any toast.
    if (!StringUtils.isEmpty(productNumber)) {
      activity.mPresenter.mergeSearch(productNumber, false, false);
    }
  }
}
