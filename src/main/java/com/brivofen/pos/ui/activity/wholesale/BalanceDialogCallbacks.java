/*
 * Reacts to events from the settlement dialog by acting on the sale activity, reached through the
 * BalanceCallback chain. Saving an order asks the presenter for a ticket, and a changed order asks
 * for a pre-ticket. A pay result records the order number, settles and uploads when paid, and on
 * finish clears the desk, order number and selection before reloading data. Clear and paid events
 * update the front display, and the start of a payment sends a drawer-open command to the printer.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.torravo.command.EscCommand;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.PayActionCallback;

/**
 * 结算弹窗回调
 */
final class BalanceDialogCallbacks implements PayActionCallback {
    final BalanceCallback balanceCallback;

    BalanceDialogCallbacks(BalanceCallback balanceCallback) {
        this.balanceCallback = balanceCallback;
    }

    @Override
    public final void onOrderSaved(Order order, boolean refresh) {
        // The ticket is requested in every case; a refresh is scheduled only when the caller asks
        // for one and the dialog has been created.
        this.balanceCallback.outer.activity.mPresenter.getTicket(order);
        if (refresh && this.balanceCallback.outer.activity.balanceDialog != null) {
            this.balanceCallback.outer.activity.balanceDialog.scheduleRefresh();
        }
    }

    @Override
    public final void onPayResult(boolean finished, boolean paid, String orderNo) {
        // An empty orderNo does not overwrite the number already held; a finished sale still sets
        // it to null further down.
        if (!StringUtils.isEmpty(orderNo)) {
            this.balanceCallback.outer.activity.orderNo = orderNo;
        }
        if (paid) {
            // 设置结算信息，上传数据
            this.balanceCallback.outer.activity.settlement(true, "");
        }
        // Settlement above runs whenever paid, but the upload also needs an available network.
        if (paid && NetUtil.isNetworkAvailable(this.balanceCallback.outer.activity.mActivity)) {
            KFTApplication.getInstance().uploadPaidOrder();
        }
        // A finished sale is ended here: the desk is cleared, the order number
        // dropped, and the choice and sale box reset.
        if (finished) {
            if (this.balanceCallback.outer.activity.deskBoxFragment != null) {
                this.balanceCallback.outer.activity.deskBoxFragment.setDesk(null);
            }
            this.balanceCallback.outer.activity.orderNo = null;
            this.balanceCallback.outer.activity.mPresenter.clearCurrentChoice();
            if (this.balanceCallback.outer.activity.saleBoxFragment != null) {
                this.balanceCallback.outer.activity.saleBoxFragment.reset();
            }
        }
        // Data is reloaded on every pay result, whether paid, finished or neither.
        this.balanceCallback.outer.activity.loadData(true);
    }

    @Override
    public final void onOrderCleared(Order order) {
        if (this.balanceCallback.outer.activity.frontDisplay != null) {
            this.balanceCallback.outer.activity.frontDisplay.showPayResult(order);
        }
    }

    @Override
    public final void onOrderPaid(Order order) {
        // The sale box is reset and then asked for its sales total; each call has its own null
        // check on the fragment.
        if (this.balanceCallback.outer.activity.saleBoxFragment != null) {
            this.balanceCallback.outer.activity.saleBoxFragment.reset();
        }
        if (this.balanceCallback.outer.activity.saleBoxFragment != null) {
            this.balanceCallback.outer.activity.saleBoxFragment.requestSalesTotal();
        }
        if (this.balanceCallback.outer.activity.frontDisplay != null) {
            this.balanceCallback.outer.activity.frontDisplay.showPayResult(order);
        }
    }

    @Override
    public final void onPayStart() {
        // Sends only the drawer pulse to the printer.
        EscCommand escCommand = new EscCommand();
        escCommand.openDrawer();
        this.balanceCallback.outer.activity.printEscTicketBytes(escCommand.getBuffer(), 1);
    }

    @Override
    public final void onOrderChanged(Order order) {
        this.balanceCallback.outer.activity.mPresenter.getPreTicket(order);
    }

    /**
     * Scanned codes are ignored here.
     */
    @Override
    public final void onCodeScanned(String str) {
    }

    @Override
    public final void onReset() {
        // The current time as HHmmss, for example 143005 at 14:30:05, becomes the remark for
        // showMessage, which hangs the order under that remark and appends the desk when one is
        // set.
        String curDateStr = DateUtil.getCurDateStr("HHmmss");
        this.balanceCallback.outer.showMessage(curDateStr);
    }
}
