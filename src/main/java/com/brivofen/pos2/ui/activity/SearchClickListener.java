/*
 * Search button handler that takes the activity's text field as the keyword, clears the orders
 * list and refreshes it, the same steps as the scan callback.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
  final PurchaseOrdersActivity activity;

  SearchClickListener(PurchaseOrdersActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.purchaseOrdersFragment.setKeyword(activity.et.getText().toString());
    activity.purchaseOrdersFragment.clearList();
    activity.purchaseOrdersFragment.onRefresh();
  }
}
