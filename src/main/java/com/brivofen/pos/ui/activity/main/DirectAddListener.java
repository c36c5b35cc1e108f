package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.LoginResultListener;

/**
 * Receives the result of a login check. Messages are shown as toasts, and only a successful result
 * adds the captured PreSaleItem through directAddSale.
 */
final class DirectAddListener implements LoginResultListener {
  final SaleOnlyPriceActivity activity;
  final PreSaleItem item;

  DirectAddListener(SaleOnlyPriceActivity activity, PreSaleItem item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void showMessage(String message) {
    ToastUtil.getInstance().showToast(this.activity.mActivity, message);
  }

  @Override
  public final void onResult(boolean success) {
    // A false result adds nothing and shows nothing.
    if (success) {
      this.activity.directAddSale(this.item);
    }

  }
}
