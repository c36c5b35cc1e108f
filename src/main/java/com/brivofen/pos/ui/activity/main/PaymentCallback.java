/*
 * Handles the balance dialog's payment events for the scan-price sale screen, reaching the
 * activity through BalanceNetCallback and its SaleScanCallback. A pay result records any returned
 * order number, settles paid orders and uploads them when online, and clears the current sale when
 * finished. It then reloads the pre-order so OrderCallback can update the navigation bar. Other
 * events request tickets through the presenter, open the cash drawer and push orders to the
 * secondary display.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.PayActionCallback;

final class PaymentCallback implements PayActionCallback {
    final BalanceNetCallback parent;

    PaymentCallback(BalanceNetCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onCodeScanned(String promotionalNo) {

    }

    @Override
    public final void onReset() {
        // A reset hangs the current order under the time as HHmmss, e.g. 143005, to which
        // showMessage may add the desk label.
        String curDateStr = DateUtil.getCurDateStr("HHmmss");
        parent.outer.showMessage(curDateStr);
    }

    @Override
    public final void onPayResult(boolean finished, boolean paid, String orderNo) {
        // A returned order number replaces the activity's number until a finished sale clears
        // it.
        if (!StringUtils.isEmpty(orderNo)) {
            parent.outer.activity.orderNo = orderNo;
        }

        if (paid) {
            // Called with true and an empty string for every paid result, even when finished is
            // false.
            parent.outer.activity.settlement(true, "");
        }

        // Paid orders are uploaded only while a network is available.
        if (paid && NetUtil.isNetworkAvailable(parent.outer.activity.mActivity)) {
            KFTApplication.getInstance().uploadPaidOrder();
        }

        //**当支付成功的情况下，重置订单
        if (finished) {
            // Clearing orderNo makes the next showPayInfo generate a fresh ticket number.
            parent.outer.activity.orderNo = null;
            parent.outer.activity.mPresenter.clearCurrentChoice();
            if (parent.outer.activity.saleBoxFragment != null) {
                parent.outer.activity.saleBoxFragment.reset();
            }
        }

        // Runs for every pay result, finished or not, so the sale box always reloads its
        // pre-order.
        if (parent.outer.activity.saleBoxFragment != null) {
            parent.outer.activity.saleBoxFragment.loadPreOrder(true, new OrderCallback(this));
        }
    }

    @Override
    public final void onOrderSaved(Order order, boolean isPrint) {
        // A ticket is requested for every saved order; isPrint only adds a dialog refresh, and
        // only when a balance dialog exists.
        parent.outer.activity.mPresenter.getTicket(order);
        if (isPrint && parent.outer.activity.balanceDialog != null) {
            parent.outer.activity.balanceDialog.scheduleRefresh();
        }
    }

    @Override
    public final void onOrderPaid(Order returnOrUpdateOrder) {
        // The sale box is reset, then asked for the sales total, under the same null check.
        if (parent.outer.activity.saleBoxFragment != null) {
            parent.outer.activity.saleBoxFragment.reset();
        }

        if (parent.outer.activity.saleBoxFragment != null) {
            parent.outer.activity.saleBoxFragment.requestSalesTotal();
        }
        if (parent.outer.activity.secondaryScreen != null) {
            parent.outer.activity.secondaryScreen.showPayResult(returnOrUpdateOrder);
        }
    }

    @Override
    public final void onPayStart() {
        // 切纸
        com.torravo.command.EscCommand esc = new com.torravo.command.EscCommand();
        // Only the open-drawer command goes into the buffer, which is sent with 1 to
        // printEscTicketBytes.
        esc.openDrawer();
        parent.outer.activity.printEscTicketBytes(esc.getBuffer(), 1);
    }

    @Override
    public final void onOrderChanged(Order returnOrUpdateOrder) {
        // A changed order requests the pre-ticket, not the final ticket.
        parent.outer.activity.mPresenter.getPreTicket(returnOrUpdateOrder);
    }

    @Override
    public final void onOrderCleared(Order order) {
        if (parent.outer.activity.secondaryScreen != null) {
            parent.outer.activity.secondaryScreen.showPayResult(order);
        }
    }
}
