/*
 * Handles the result of saving a balanced order for the settlement dialog, working directly on
 * BalanceDialogFragment fields and buttons. On a result with pendingFlag set, it passes the same
 * progress dialog and order to fragment.uploadOrder and leaves the dialog open. Otherwise it
 * closes the dialog, and a positive saleOrderId unlocks printing, stores the order and then merges
 * uploads or auto-prints. On error it closes the dialog, still makes the upload-or-print choice,
 * and refreshes the ticket from finalOrder.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.ui.PrintTicketBaseActivity;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.activity.order.OrderActivity;

final class BalanceOrderCallback extends ApiSubscriber {
    final Order finalOrder;
    /**
     * When true and the save returns no positive saleOrderId, the dialog closes and the order
     * screen opens.
     */
    final boolean goOrder;
    final AlertDialog progressDialog;
    final BalanceDialogFragment fragment;

    BalanceOrderCallback(BalanceDialogFragment fragment, Context context, AlertDialog progressDialog, Order order, boolean goOrder) {
        super(context);
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.finalOrder = order;
        this.goOrder = goOrder;
    }

    @Override
    protected final void _onError(String message) {
        this.progressDialog.dismiss();
        // Upload merging takes precedence over auto-print; auto-print needs both the autoPrint
        // argument and a registered printCallback.
        if (this.fragment.uploadPending) {
            this.fragment.mergeAndUpload();
        } else if (this.fragment.getArguments().getBoolean("autoPrint") && this.fragment.printCallback != null) {
            this.fragment.printCallback.onOrderSaved(this.finalOrder, this.fragment.printWithoutPay);
        }
        this.fragment.refreshTicket(this.finalOrder);
    }

    @Override
    protected final void _onNext(Object o, int i) {
        Order savedOrder = (Order) o;
        // pendingFlag defers the rest: the progress dialog stays up and uploadOrder carries on
        // with the same dialog and order.
        if (this.fragment.pendingFlag) {
            this.fragment.uploadOrder(this.progressDialog, this.finalOrder, this.goOrder);
            return;
        }
        this.progressDialog.dismiss();
        // Only a positive saleOrderId enables printing and records saleOrderId and orderNo on the
        // fragment; zero or below falls to the goOrder branch.
        if (savedOrder.saleOrderId > 0) {
            this.fragment.printTicketButton.setEnabled(true);
            this.fragment.printTicketNoPriceButton.setEnabled(true);
            this.fragment.savedOrder = this.finalOrder;
            this.fragment.saleOrderId = savedOrder.saleOrderId;
            this.fragment.orderNo = this.finalOrder.orderNo;
            this.fragment.printDeliveryNoteButton.setVisibility(this.fragment.showPrintA4Button ? View.VISIBLE : View.GONE);
            this.fragment.huBillButton.setEnabled(true);
            // The spacer shows only when both the A4 and the regular print buttons are shown.
            if (this.fragment.showPrintA4Button && this.fragment.showPrintButton) {
                this.fragment.spaceView.setVisibility(View.VISIBLE);
            }
            DaoManager.getInstance().getSession().getOrderDao().update(this.finalOrder);
            // The payment inputs stop taking focus once the order is stored, so the paid amounts
            // stay as saved.
            this.fragment.cardPayInput.setFocusable(false);
            this.fragment.finPayInput.setFocusable(false);
            if (this.fragment.uploadPending) {
                this.fragment.mergeAndUpload();
            } else if (this.fragment.getArguments().getBoolean("autoPrint") && this.fragment.printCallback != null) {
                // In picture print mode the hosting activity, cast to PrintTicketBaseActivity,
                // prints savedOrder itself instead of going through printCallback.
                if (this.fragment.conf.mPrintPictureMode) {
                    ((PrintTicketBaseActivity) this.fragment.getActivity()).printOrder(this.fragment.savedOrder);
                } else {
                    this.fragment.printCallback.onOrderSaved(this.finalOrder, this.fragment.printWithoutPay);
                }
            }
            this.fragment.refreshTicket(this.finalOrder);
        } else if (this.goOrder) {
            this.fragment.dismiss();
            UIHelper.jumpActivity(this.fragment.getActivity(), OrderActivity.class);
        }
    }
}
