/*
 * Dialog button callback that checks preconditions before loading a selected purchase order for
 * printing, stopping at the first check that fails.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos2.bean.PurchaseOrder;

/**
 * 打印确认弹框中点击按钮后的回调监听
 */
final class PrintConfirmClickListener implements DialogInterface.OnClickListener {

  final PurchaseOrder order;

  final PrintConfirmListener owner;

  PrintConfirmClickListener(PrintConfirmListener listener,
      PurchaseOrder purchaseOrder) {
    this.owner = listener;
    this.order = purchaseOrder;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    // An order with no detail lines shows a no-data toast and stops.
    if (order.detailsCount <= 0) {
      ToastUtil.getInstance()
          .showToast(owner.activity.mActivity, owner.activity.getString(R.string.no_data), true);
      return;
    }
    // With no USB device chosen, the select control is clicked so the user can pick one, and a
    // connection hint is shown.
    if (owner.activity.usbDevice == null) {
      owner.activity.ivSelect.performClick();
      ToastUtil.getInstance().showToast(owner.activity.mActivity, R.string.print_check_conn);
      return;
    }
    // A missing permission triggers a request and returns without loading, so the user must
    // confirm again after granting it.
    if (!owner.activity.usbPrinter.hasPermission(owner.activity.usbDevice)) {
      owner.activity.usbPrinter.requestPermission(owner.activity.usbDevice);
      return;
    }
    PurchaseOrdersActivity.loadOrderDetails(owner.activity, order);
  }
}
