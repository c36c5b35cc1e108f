/*
 * Relays pay dialog events to the wholesale screen reached through owner.callback.activity, so
 * every handler reads and writes that activity's fields. Clearing and paying show the order on the
 * second screen when one exists, and order changes and saves ask the presenter for tickets. Pay
 * start opens the cash drawer by printing an ESC command. A pay result stores the order number,
 * settles, uploads, resets a finished sale and reloads pre-sales. A reset shows the current time
 * as a message.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.PayActionCallback;

final class BalanceDialogPayCallback implements PayActionCallback {
    /**
     * Link back to the callback that created this object; all state is reached through it, none is
     * held here.
     */
    final ArtNumBalanceCallback owner;

    BalanceDialogPayCallback(ArtNumBalanceCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onOrderCleared(Order order) {
        if (owner.callback.activity.secondScreenDialog != null) {
            owner.callback.activity.secondScreenDialog.showPayResult(order);
        }
    }

    @Override
    public final void onOrderChanged(Order order) {
        owner.callback.activity.mPresenter.getPreTicket(order);
    }

    @Override
    public final void onPayStart() {
        // The command buffer holds only the drawer-open instruction, and its bytes go to
        // printEscTicketBytes.
        com.torravo.command.EscCommand escCommand = new com.torravo.command.EscCommand();
        escCommand.openDrawer();
        owner.callback.activity.printEscTicketBytes(escCommand.getBuffer(), 1);
    }

    @Override
    public final void onPayResult(boolean finished, boolean paid, String orderNo) {
        // An empty or null order number leaves the activity's current one in place.
        if (!StringUtils.isEmpty(orderNo)) {
            owner.callback.activity.orderNo = orderNo;
        }
        // Settlement and upload happen only for a paid result, and the upload also needs a
        // network.
        if (paid) {
            owner.callback.activity.settlement(true, "");
        }
        if (paid && NetUtil.isNetworkAvailable(owner.callback.activity.mActivity)) {
            KFTApplication.getInstance().uploadPaidOrder();
        }
        // A finished sale resets the desk, order number, current choice and sale box.
        if (finished) {
            if (owner.callback.activity.deskBoxFragment != null) {
                owner.callback.activity.deskBoxFragment.setDesk(null);
            }
            // The number is cleared only after settlement and upload have run above.
            owner.callback.activity.orderNo = null;
            owner.callback.activity.mPresenter.clearCurrentChoice();
            if (owner.callback.activity.saleBoxFragment != null) {
                owner.callback.activity.saleBoxFragment.reset();
            }
        }
        // Sale data reloads after every pay result, whether or not the sale is finished.
        owner.callback.activity.queryPreSales(true);
    }

    @Override
    public final void onCodeScanned(String scannedCode) {
    }

    @Override
    public final void onOrderSaved(Order order, boolean finished) {
        // A ticket is requested on every save; the balance dialog refresh is scheduled only when
        // finished is true and the dialog exists.
        owner.callback.activity.mPresenter.getTicket(order);
        if (finished && owner.callback.activity.balanceDialog != null) {
            owner.callback.activity.balanceDialog.scheduleRefresh();
        }
    }

    @Override
    public final void onOrderPaid(Order order) {
        // Reset runs before requestSalesTotal, so the total is requested after the sale box has
        // been reset.
        if (owner.callback.activity.saleBoxFragment != null) {
            owner.callback.activity.saleBoxFragment.reset();
        }
        if (owner.callback.activity.saleBoxFragment != null) {
            owner.callback.activity.saleBoxFragment.requestSalesTotal();
        }
        if (owner.callback.activity.secondScreenDialog != null) {
            owner.callback.activity.secondScreenDialog.showPayResult(order);
        }
    }

    @Override
    public final void onReset() {
        // The pattern gives hours, minutes and seconds with no separators, for example 143005 at
        // 14:30:05.
        String subtotalTimeStr = DateUtil.getCurDateStr("HHmmss");
        owner.callback.showMessage(subtotalTimeStr);
    }
}
