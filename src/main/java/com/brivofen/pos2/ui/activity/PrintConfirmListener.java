/*
 * Reacts to a purchase order picked in the list by showing a confirm dialog with a tips icon. The
 * dialog's button is handled by PrintConfirmClickListener, which receives this listener and the
 * order.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos2.bean.PurchaseOrder;
import com.brivofen.pos2.ui.fragment.PurchaseOrderSelectListener;

/**
 * 选中采购单后弹出打印确认框
 */
final class PrintConfirmListener implements PurchaseOrderSelectListener {

  final PurchaseOrdersActivity activity;

  PrintConfirmListener(PurchaseOrdersActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onOrderSelected(final PurchaseOrder order) {
    final AlertDialog2 alertDialog2 = AlertDialog2.createConfirm(
        this.activity.mActivity, this.activity.getString(R.string.confirm_print) + "？",
        new PrintConfirmClickListener(this, order));
    alertDialog2.styleButton(2);
    alertDialog2.setIcon(R.mipmap.k_tips_32);
    alertDialog2.show();
  }
}
