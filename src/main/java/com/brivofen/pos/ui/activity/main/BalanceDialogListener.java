/*
 * Turns the payment dialog's events into updates on the sale screen, reaching the activity through
 * the BalanceRequestCallback that built the dialog. Pay start opens the cash drawer. Saved orders
 * fetch tickets and changed orders fetch pre-tickets from the presenter. Paid and cleared orders
 * go to the customer display when one exists. onPayResult holds the main order of steps: settle
 * and upload a paid order, clear order state when the payment is finished, reload sale options,
 * then drop member and customer data after payment.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.PayActionCallback;
import com.torravo.command.EscCommand;

final class BalanceDialogListener implements PayActionCallback {
    final BalanceRequestCallback parent;

    BalanceDialogListener(BalanceRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onPayStart() {

        // Sends only the drawer pulse to the ticket printer.
        EscCommand command = new EscCommand();

        command.openDrawer();

        this.parent.owner.activity.printEscTicketBytes(command.getBuffer(), 1);

    }

    @Override
    public final void onOrderPaid(Order order) {

        // Reset comes before requestSalesTotal so the total is requested from an emptied sale box.
        if (this.parent.owner.activity.saleBox != null) {

            this.parent.owner.activity.saleBox.reset();

        }

        if (this.parent.owner.activity.saleBox != null) {

            this.parent.owner.activity.saleBox.requestSalesTotal();

        }

        if (this.parent.owner.activity.frontScreen != null) {

            this.parent.owner.activity.frontScreen.showPayResult(order);

        }

    }

    @Override
    public final void onOrderSaved(Order order, boolean refresh) {

        this.parent.owner.activity.mPresenter.getTicket(order);

        // The dialog refresh is scheduled only when the caller asks for it and a dialog still
        // exists; the ticket is fetched either way.
        if (refresh && this.parent.owner.activity.balanceDialog != null) {

            this.parent.owner.activity.balanceDialog.scheduleRefresh();

        }

    }

    @Override
    public final void onCodeScanned(String code) {

    }

    @Override
    public final void onPayResult(boolean finished, boolean paid, String orderNo) {

        this.parent.owner.activity.autoTextView.setText("");

        SaleActionListener owner = this.parent.owner;

        // An empty or null number keeps the activity's current order number.
        if (!StringUtils.isEmpty(orderNo)) {

            this.parent.owner.activity.orderNo = orderNo;

        }

        if (paid) {

            // Settlement runs before the upload, and the upload is skipped when no network
            // connection is available.
            this.parent.owner.activity.settlement(true, "");

        }

        if (paid && NetUtil.isNetworkAvailable(this.parent.owner.activity.mActivity)) {

            KFTApplication.getInstance().uploadPaidOrder();

        }

        if (finished) {

            // A finished payment forgets the order number and the current choice, and zeroes the
            // sale box total before requesting it again.
            this.parent.owner.activity.orderNo = null;
            this.parent.owner.activity.mPresenter.clearCurrentChoice();
            if (this.parent.owner.activity.saleBox != null) {
                this.parent.owner.activity.saleBox.reset();
                this.parent.owner.activity.saleBox.setTotalAmount(0.0);
                this.parent.owner.activity.saleBox.requestSalesTotal();
            }

        }

        // Sale options reload whenever a sale box exists, whatever the payment result.
        if (this.parent.owner.activity.saleBox != null) {

            this.parent.owner.activity.loadSaleOptions(true);

        }

        if (finished && this.parent.owner.activity.deskBox != null) {

            this.parent.owner.activity.deskBox.setDesk(null);

        }

        if (paid) {

            this.parent.owner.activity.vipId = null;
            this.parent.owner.activity.customer = null;

            if (this.parent.owner.activity.vipBox != null) {

                this.parent.owner.activity.vipBox.setCustomer((CustomerBean) null);

            }

            // The group price survives payment only while price groups are enabled in the config.
            if (!this.parent.owner.activity.conf.mSaleEnablePriceGroup) {

                this.parent.owner.activity.groupPrice = null;

            }

        }

        if (paid && this.parent.owner.activity.saleBox != null) {

            this.parent.owner.activity.saleBox.reset();

        }

    }

    @Override
    public final void onReset() {

        // Reset hangs the current order under the time of day, e.g. 14:30:05 gives the name
        // 143005.
        String time = DateUtil.getCurDateStr("HHmmss");

        this.parent.owner.showMessage(time);

    }

    @Override
    public final void onOrderChanged(Order order) {

        this.parent.owner.activity.mPresenter.getPreTicket(order);

    }

    @Override
    public final void onOrderCleared(Order order) {

        if (this.parent.owner.activity.frontScreen != null) {

            this.parent.owner.activity.frontScreen.showPayResult(order);

        }

    }

}
