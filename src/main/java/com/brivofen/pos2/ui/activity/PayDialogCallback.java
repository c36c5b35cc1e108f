package com.brivofen.pos2.ui.activity;

import com.brivofen.api.bean.OrderResult;
import com.brivofen.core.util.DateUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.config.DeviceCategory;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.PayActionCallback;
import com.brivofen.pos2.bean.PayInfo;
import com.torravo.command.EscCommand;

/**
 * Connects the payment dialog to the sale screen. payInfo and vipId are fixed when the dialog
 * is created and reused for every order event.
 */
final class PayDialogCallback implements PayActionCallback {
    final ScanSaleActivity activity;
    final PayInfo payInfo;
    final String vipId;

    PayDialogCallback(ScanSaleActivity scanSaleActivity, PayInfo payInfo, String vipId) {
        this.activity = scanSaleActivity;
        this.payInfo = payInfo;
        this.vipId = vipId;
    }

    @Override
    public final void onPayStart() {
        // Drawer opening follows the configured mode: in Printer mode a command goes to the ticket
        // printer; in Box mode the printer is flushed and released before a serial write. Any
        // other mode does nothing.
        if (activity.drawerOpenType.equalsIgnoreCase(DeviceCategory.Printer.getLabel())) {
            EscCommand escCommand = new EscCommand();
            escCommand.openDrawer();
            activity.printEscTicketBytes(escCommand.getBuffer(), 1);
        } else if (activity.drawerOpenType.equalsIgnoreCase(DeviceCategory.Box.getLabel())) {
            activity.flushPrinter();
            activity.releasePrinter();
            activity.writeDataToSerial(null);
        }
    }

    @Override
    public final void onOrderPaid(Order order) {
        OrderResult orderResult = new OrderResult();
        orderResult.success = true;
        orderResult.order = order;
        activity.payResult(orderResult);
    }

    @Override
    public final void onOrderSaved(Order order, boolean printWithoutPay) {
        // payInfo is attached before either print path, so the direct print and the presenter
        // ticket both receive it.
        order.payInfo = payInfo;
        if (activity.printByOrderList) {
            activity.printOrderReceipt(order);
        } else {
            activity.mPresenter.getTicket(order);
        }
        // The balance dialog is closed only when the flag is set and the dialog exists.
        if (printWithoutPay && activity.balanceDialog != null) {
            activity.balanceDialog.dismiss();
        }
    }

    @Override
    public final void onCodeScanned(String str) {
        if (activity.customerDisplay != null) {
            activity.customerDisplay.setSecondTotalText(str);
        }
    }

    @Override
    public final void onPayResult(boolean settled, boolean paid, String orderNo) {
        // The sale is reset whatever the outcome; success handling and the toast happen only when
        // paid is true.
        if (paid) {
            activity.refreshSale();
            activity.showToastText(activity.getString(R.string.submit_success));
        }
        activity.resetSale(settled, paid);
    }

    /**
     * The held order is named by the current time as HHmmss, e.g. 14:30:05 gives "143005",
     * together with vipId.
     */
    @Override
    public final void onReset() {
        activity.mPresenter
                .holdOrder(DateUtil.getCurDateStr("HHmmss"), vipId);
    }

    @Override
    public final void onOrderCleared(Order order) {
    }

    @Override
    public final void onOrderChanged(Order order) {
        // Same payInfo as saved orders, so the pre-ticket matches the final ticket.
        order.payInfo = payInfo;
        activity.mPresenter.getPreTicket(order);
    }
}
