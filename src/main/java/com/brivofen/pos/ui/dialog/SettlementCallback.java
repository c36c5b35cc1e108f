/*
 * Handles the result of saving an order at settlement. An error clears the fragment's submitting
 * flag, closes any progress dialog, and shows and logs the failure text. A result closes the
 * dialog, removes the stored sale discount and group promo keys, and refreshes the ticket if
 * coupons were released. On success it marks the fragment paid, notifies saveListener, and
 * finishes through the print-sales-flow-number prompt when enabled, otherwise through
 * onOrderSettled.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.priratix.meal.callback.OrderPrintCallback;

final class SettlementCallback extends ApiSubscriber {
    final Order finalOrder;
    final Dialog progressDialog;
    final OrderPrintCallback saveListener;
    final boolean printTicket;
    final BalanceDialogFragment fragment;

    SettlementCallback(BalanceDialogFragment fragment, Context context, String message, Dialog progressDialog, Order order, OrderPrintCallback orderPrintCallback, boolean printTicket) {
        super(context, message, true, 0);
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.finalOrder = order;
        this.saveListener = orderPrintCallback;
        this.printTicket = printTicket;
    }

    @Override
    protected final void _onError(String msg) {
        this.fragment.submitting = false;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        ToastUtil.getInstance().showToast(this.fragment.getActivity(), this.fragment.getString(R.string.settlement_abnormal) + "-" + msg);
        Logger.e("BalanceDialogFragment", this.fragment.getString(R.string.settlement_abnormal) + "-" + msg);
    }

    @Override
    protected final void _onNext(Object o, int i) {
        OrderResult result = (OrderResult) o;
        // Starts true and is cleared below for any pay type other than VIP card.
        boolean vipPay = true;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // The discount and group promo keys are removed even when the save reports failure.
        this.fragment.prefs.remove("SaleDiscount").remove("EnableGroupUsePromo").commit();
        if (result.hasCouponRelease && this.fragment.ticketFragment != null) {
            this.fragment.ticketFragment.setOrder(result.order);
        }
        if (result.success) {
            this.fragment.paid = true;
            // savedOrder is the order this callback was built with, while the settlement steps
            // below use result.order.
            this.fragment.savedOrder = this.finalOrder;
            if (this.saveListener != null) {
                this.saveListener.onOrderPrint(this.fragment.savedOrder);
            }
            if (this.fragment.printSoIdEnabled) {
                // With the prompt enabled, onOrderSettled runs only from the prompt's button
                // listeners.
                AlertDialog2.createWithButtonListeners(this.fragment.getActivity(), this.fragment.getString(R.string.print_sales_flow_number), this.fragment.getString(R.string.cancel), this.fragment.getString(R.string.confirm), new PrintFlowConfirmListener(this, result), new PrintFlowCancelListener(this, result)).show();
                return;
            }
            if (result.order.payType != PayTypeEnum.VipCard.ordinal()) {
                vipPay = false;
            }
            this.fragment.onOrderSettled(result.order, this.printTicket, vipPay);
            return;
        }
        String msg = result.errMsg;
        // An empty error message is replaced with the generic settlement failure text before the
        // toast.
        if (StringUtils.isEmpty(msg)) {
            result.errMsg = this.fragment.getString(R.string.settlement_abnormal);
        }
        ToastUtil.getInstance().showToast(this.fragment.getActivity(), result.errMsg);
    }
}
