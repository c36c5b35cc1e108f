/*
 * Routes payment dialog events from the hotel sale screen to the activity, which it reaches
 * through parentCallback.activity. Saving or changing an order marks it as a restaurant order and
 * asks the presenter for a ticket or a pre-ticket. A pay result records the order number, settles
 * and uploads paid orders, wipes the screen once the sale is finished, and reloads pre-paid orders
 * through a PaidOrderHandler that wraps this handler. Most steps check for null first, because the
 * fragments, customer display and balance dialog may be absent.
 */
package com.brivofen.pos.ui.activity.main;

import android.widget.TextView;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.dialog.PayActionCallback;

final class BalanceEventHandler implements PayActionCallback {

    final HotelSaleBalanceCallback parentCallback;

    BalanceEventHandler(HotelSaleBalanceCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onPayStart() {
        // The command buffer holds only the drawer-open command, so this print call sends no
        // receipt content.
        com.torravo.command.EscCommand command = new com.torravo.command.EscCommand();
        command.openDrawer();
        this.parentCallback.activity.printEscTicketBytes(command.getBuffer(), 1);
    }

    @Override
    public void onOrderPaid(Order order) {
        // The sale box is reset as soon as an order is paid, before any pay result arrives.
        if (this.parentCallback.activity.saleBoxFragment != null) {
            this.parentCallback.activity.saleBoxFragment.reset();
        }
        if (this.parentCallback.activity.customerDisplay != null) {
            this.parentCallback.activity.customerDisplay.showPayResult(order);
        }
    }

    @Override
    public void onOrderSaved(Order order, boolean exit) {
        // The flag is set before the presenter call so that the ticket is built as a restaurant
        // order.
        order.isRestaurant = true;
        this.parentCallback.activity.mPresenter.getTicket(order);
        // A refresh is scheduled only when exit is true and a balance dialog exists; otherwise the
        // dialog is left as it is.
        if (exit && this.parentCallback.activity.balanceDialog != null) {
            this.parentCallback.activity.balanceDialog.scheduleRefresh();
        }
    }

    @Override
    public void onOrderChanged(Order order) {
        order.isRestaurant = true;
        this.parentCallback.activity.mPresenter.getPreTicket(order);
    }

    @Override
    public void onCodeScanned(String barcode) {
    }

    @Override
    public void onOrderCleared(Order order) {
        if (this.parentCallback.activity.customerDisplay != null) {
            this.parentCallback.activity.customerDisplay.showPayResult(order);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onPayResult(boolean finished, boolean paid, String orderNo) {
        // A null or empty order number keeps the number already stored on the activity.
        if (!StringUtils.isEmpty(orderNo)) {
            this.parentCallback.activity.orderNo = orderNo;
        }
        if (paid) {
            // Settlement runs before the upload, so the upload can include the order just settled.
            this.parentCallback.activity.settlement(true, "");
        }
        // Without a network the upload is not attempted here, even for a paid order.
        if (paid && NetUtil.isNetworkAvailable(this.parentCallback.activity.mActivity)) {
            KFTApplication.getInstance().uploadPaidOrder();
        }
        // A finished sale is wiped: order number, presenter choice and
        // box order are cleared, the total shows zero, the count shows "x0", and settlement is
        // disabled.
        if (finished) {
            this.parentCallback.activity.orderNo = null;
            this.parentCallback.activity.mPresenter.clearCurrentChoice();
            if (this.parentCallback.activity.saleBoxFragment != null) {
                this.parentCallback.activity.saleBoxFragment.reset();
            }
            TextView tvTotal = this.parentCallback.activity.tvTotal;
            SaleCurrency.getInstance();
            tvTotal.setText(SaleCurrency.formatAmount(0.0));
            this.parentCallback.activity.tvCount.setText("x" + 0);
            this.parentCallback.activity.btnSettlement.setEnabled(false);
        }
        // Pre-paid orders reload after every result, whether the sale is finished or not.
        if (this.parentCallback.activity.saleBoxFragment != null) {
            // For example, with finished false and paid true, the order is settled and uploaded,
            // pre-orders reload, the desk stays selected, and the choice and customer are cleared.
            this.parentCallback.activity.saleBoxFragment.loadPreOrder(true, new PaidOrderHandler(this));
        }
        // The desk selection is cleared only when the sale is finished; a payment alone keeps it.
        if (finished && this.parentCallback.activity.deskBoxFragment != null) {
            this.parentCallback.activity.deskBoxFragment.setDesk(null);
        }
        if (paid) {
            this.parentCallback.activity.clearCurrentChoice();
            if (this.parentCallback.activity.vipBoxFragment != null) {
                this.parentCallback.activity.vipBoxFragment.setCustomer((CustomerBean) null);
            }
            // When price groups are enabled, the chosen group price carries over to the next sale
            // after payment.
            if (!this.parentCallback.activity.conf.mSaleEnablePriceGroup) {
                this.parentCallback.activity.groupPrice = null;
            }
        }
    }
}
