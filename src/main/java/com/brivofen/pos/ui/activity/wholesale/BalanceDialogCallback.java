/*
 * Receives events from the payment dialog and updates the wholesale sale screen through
 * parent.outer.activity. It reaches that activity through the PaymentSubscriber that created it. A
 * settled or cleared payment resets the search input, order number, desk, customer and totals.
 * Saved and changed orders ask the presenter for tickets. The start of a payment opens the cash
 * drawer with an ESC command.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.dialog.PayActionCallback;

final class BalanceDialogCallback implements PayActionCallback {
    BalanceDialogCallback(PaymentSubscriber ps) {
        parent = ps;
    }

    @Override
    public final void onPayResult(boolean clearOrder, boolean isSettled, String orderId) {
        // The search input is reset on every result, settled or not.
        parent.outer.activity.autoTextView.setText("");
        if (!parent.outer.activity.scanGunMode)
            SoftInputUtils.hideSoftInput(parent.outer.activity.mActivity);
        // An empty orderId leaves the current order number as it was.
        if (!StringUtils.isEmpty(orderId)) {
            parent.outer.activity.orderNo = orderId;
        }

        if (isSettled)
            parent.outer.activity.settlement(true, "");

        // Paid orders are uploaded only after a settlement and only while a network is available.
        if (isSettled && NetUtil.isNetworkAvailable(parent.outer.activity.mActivity))
            KFTApplication.getInstance().uploadPaidOrder();

        // Clearing drops the desk, the order number and the current choice, then asks the sale box
        // for fresh totals.
        if (clearOrder) {
            if (parent.outer.activity.deskBoxFragment != null)
                parent.outer.activity.deskBoxFragment.setDesk(null);
            parent.outer.activity.orderNo = null;
            parent.outer.activity.mPresenter.clearCurrentChoice();
            if (parent.outer.activity.saleBoxFragment != null)
                parent.outer.activity.saleBoxFragment.requestSalesTotal();
        }

        // Whenever the sale box exists, pre-orders and sale data reload for every result, settled
        // or not.
        if (parent.outer.activity.saleBoxFragment != null) {
            parent.outer.activity.saleBoxFragment.loadPreOrder(true, null);
            parent.outer.activity.loadSaleData(true);
        }
        // A settled payment detaches the customer. The group price survives only when price groups
        // are enabled in the configuration.
        if (isSettled) {
            parent.outer.activity.vipId = null;
            parent.outer.activity.customer = null;

            if (parent.outer.activity.vipBoxFragment != null)
                parent.outer.activity.vipBoxFragment.setCustomer((CustomerBean) null);
            if (!parent.outer.activity.conf.mSaleEnablePriceGroup)
                parent.outer.activity.groupPrice = null;
        }
        // After the customer reset, totals are requested again, so a result that is both cleared
        // and settled requests them twice.
        if (isSettled && parent.outer.activity.saleBoxFragment != null) {
            parent.outer.activity.saleBoxFragment.requestSalesTotal();
        }
    }
    @Override
    public final void onPayStart() {
        // Builds an ESC command whose only step opens the cash drawer, and sends its bytes to the
        // ticket printer with the argument 1.
        com.torravo.command.EscCommand esc = new com.torravo.command.EscCommand();
        esc.openDrawer();
        parent.outer.activity.printEscTicketBytes(esc.getBuffer(), 1);
    }
    @Override
    public final void onCodeScanned(String s) {}
    @Override
    public final void onReset() {
        // Passes the current time as HHmmss, for example 143005 at 14:30:05, to outer.showMessage,
        // which hangs the order with that text as its note.
        String dateStr = DateUtil.getCurDateStr("HHmmss");
        parent.outer.showMessage(dateStr);
    }

    @Override
    public final void onOrderPaid(Order o) {
        if (parent.outer.activity.saleBoxFragment != null)
            parent.outer.activity.saleBoxFragment.reset();
        if (parent.outer.activity.saleBoxFragment != null)
            parent.outer.activity.saleBoxFragment.reset();
        // After the sale box resets, the customer display shows the paid order. The presenter's
        // current choice is cleared last.
        if (parent.outer.activity.customerDisplay != null)
            parent.outer.activity.customerDisplay.showPayResult(o);

        parent.outer.activity.mPresenter.clearCurrentChoice();
    }
    @Override
    public final void onOrderSaved(Order o, boolean isPrintAndKeep) {
        // Every save fetches a ticket for the order. Print-and-keep also schedules a refresh of
        // the balance dialog if one exists.
        parent.outer.activity.mPresenter.getTicket(o);
        if (isPrintAndKeep) {
            if (parent.outer.activity.balanceDialog != null)
                parent.outer.activity.balanceDialog.scheduleRefresh();
        }
    }
    @Override
    public void onOrderCleared(Order o) {
        if (parent.outer.activity.customerDisplay != null)
            parent.outer.activity.customerDisplay.showPayResult(o);
    }
    @Override
    public void onOrderChanged(Order o) {
        // Each change asks the presenter for a pre-ticket of the updated order.
        parent.outer.activity.mPresenter.getPreTicket(o);
    }
    final PaymentSubscriber parent;
}
