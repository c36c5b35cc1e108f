/*
 * Reacts to payment events from the pay dialog by reaching the activity through owner.owner. It
 * resets the sale box and refreshes totals when an order is paid, and opens the cash drawer when
 * payment starts. On finish it settles, uploads and clears as flagged, and it asks the presenter
 * for tickets when an order is saved or changed. Paid or cleared orders are mirrored on the second
 * screen.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.PayActionCallback;

final class SalePayCallback implements PayActionCallback {
  final BalanceDialogCallback owner;

  SalePayCallback(BalanceDialogCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void onOrderPaid(Order order) {
    // reset runs before requestSalesTotal, so the new total is requested for an emptied sale.
    if (this.owner.owner.activity.saleBoxFragment != null) {
      this.owner.owner.activity.saleBoxFragment.reset();
    }

    if (this.owner.owner.activity.saleBoxFragment != null) {
      this.owner.owner.activity.saleBoxFragment.requestSalesTotal();
    }

    if (this.owner.owner.activity.secondScreen != null) {
      this.owner.owner.activity.secondScreen.showPayResult(order);
    }

  }

  @Override
  public final void onPayStart() {
    // The ESC command buffer holds only the open-drawer command, which is printed with the
    // argument 1.
    com.torravo.command.EscCommand command = new com.torravo.command.EscCommand();
    command.openDrawer();
    this.owner.owner.activity.printEscTicketBytes(command.getBuffer(), 1);
  }

  @Override
  public final void onPayResult(boolean clearSale, boolean settled, String orderNo) {
    if (!StringUtils.isEmpty(orderNo)) {
      // An empty orderNo keeps the previous one.
      this.owner.owner.activity.orderNo = orderNo;
    }

    if (settled) {
      // Settlement runs before the upload, so the upload happens after settling.
      this.owner.owner.activity.settlement(true, "");
    }

    if (settled && NetUtil.isNetworkAvailable(this.owner.owner.activity.mActivity)) {
      // Uploading happens only when the sale settled and the network is available at that moment.
      KFTApplication.getInstance().uploadPaidOrder();
    }

    if (clearSale) {
      // clearSale drops the orderNo even if it was just set above.
      this.owner.owner.activity.orderNo = null;
      this.owner.owner.activity.mPresenter.clearCurrentChoice();
      if (this.owner.owner.activity.saleBoxFragment != null) {
        this.owner.owner.activity.saleBoxFragment.reset();
      }
    }

    // The pre-sale order is reloaded on every finish, settled or not.
    this.owner.owner.activity.reloadFirstPreSale();
  }

  @Override
  public final void onOrderSaved(Order order, boolean notifyDialog) {
    // A ticket is always requested. The dialog refresh is scheduled only when notifyDialog is set
    // and the dialog exists.
    this.owner.owner.activity.mPresenter.getTicket(order);
    if (notifyDialog && this.owner.owner.activity.balanceDialog != null) {
      this.owner.owner.activity.balanceDialog.scheduleRefresh();
    }

  }

  @Override
  public final void onOrderChanged(Order order) {
    this.owner.owner.activity.mPresenter.getPreTicket(order);
  }

  @Override
  public final void onReset() {
    // The message shown is the current time as HHmmss, for example "143005".
    String ticketNo = DateUtil.getCurDateStr("HHmmss");
    this.owner.owner.showMessage(ticketNo);
  }

  @Override
  public final void onCodeScanned(String message) {
  }

  @Override
  public final void onOrderCleared(Order order) {
    if (this.owner.owner.activity.secondScreen != null) {
      this.owner.owner.activity.secondScreen.showPayResult(order);
    }

  }
}
