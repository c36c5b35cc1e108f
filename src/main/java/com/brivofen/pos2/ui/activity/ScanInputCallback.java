/*
 * On submitted scan or editor text, sets it as the fragment's keyword, clears the list, then
 * reloads it, so old results do not mix with new ones.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.helper.SubmitEditorListener;

final class ScanInputCallback extends SubmitEditorListener {
  final PurchaseOrdersActivity activity;

  ScanInputCallback(PurchaseOrdersActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected final void onSubmit(String text) {
    activity.purchaseOrdersFragment.setKeyword(text);
    activity.purchaseOrdersFragment.clearList();
    activity.purchaseOrdersFragment.onRefresh();
  }
}
