/*
 * Receives the map built by ReductionCalculator and opens the payment dialog from it. The dialog
 * is built from the map's total and from the sale activity's order number, member, desk, customer
 * and pay option. It then gets the reduction data and four listeners that lead back to this
 * object. It is shown only while the activity is not finishing. Errors are ignored, so in that
 * case no dialog appears.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class BalanceRequestCallback extends ApiSubscriber {
    final SaleActionListener owner;
    final String ticketNo;
    final String deskInfo;
    final List items;

    BalanceRequestCallback(SaleActionListener owner, Context context, String ticketNo, String deskInfo, List items) {
        super(context);
        this.owner = owner;
        this.ticketNo = ticketNo;
        this.deskInfo = deskInfo;
        this.items = items;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object data, int code) {
        Map result = (Map) data;
        // ReductionCalculator always puts "total" before any step that can fail, so the key is
        // present here.
        double total = Double.valueOf((Double) result.get("total"));
        this.owner.activity.balanceDialog = BalanceDialogFragment.newInstanceWithOption(String.valueOf(total), this.ticketNo,
                owner.activity.orderNo, this.owner.activity.vipId, this.owner.activity.deskId, deskInfo, owner.activity.customer, owner.activity.payOption);

        this.owner.activity.balanceDialog.setTaxEnabled(this.owner.activity.priceEditable);
        this.owner.activity.balanceDialog.setSkipPrint(this.owner.activity.autoAdd);
        this.owner.activity.balanceDialog.setCoupons(items);

        // The three reduction keys are set together, and only when no coupons were passed and the
        // calculation did not throw.
        if (result != null) {
            if (result.containsKey("selectedIds")) {
                this.owner.activity.balanceDialog.setSaleReductionIds((Set) result.get("selectedIds"));
            }

            if (result.containsKey("reductions")) {
                this.owner.activity.balanceDialog.setSaleReductions((List) result.get("reductions"));
            }

            if (result.containsKey("reduction")) {
                this.owner.activity.balanceDialog.setSaleReduction((Double) result.get("reduction"));
            }
        }

        this.owner.activity.balanceDialog.setPrintCallback(new BalanceDialogListener(this));
        this.owner.activity.balanceDialog.setCloseCallback(new PaymentCompleteListener(this));
        this.owner.activity.balanceDialog.setHuTaxCallback(new TaxTypeCallback(this));
        this.owner.activity.balanceDialog.setFiscalCallback(new FiscalPrintListener(this));
        if (!this.owner.activity.mActivity.isFinishing()) {
            this.owner.activity.balanceDialog.show(this.owner.activity.getSupportFragmentManager(), "balance");
            // The customer display gets the coupons and the payable order only after the dialog is
            // shown.
            if (this.owner.activity.frontScreen != null) {
                this.owner.activity.frontScreen.setCoupons(this.items);
                Order order = this.owner.activity.balanceDialog.getPayableOrder();
                this.owner.activity.frontScreen.showPayResult(order);
            }
        } else {
            // Nulling the field makes the later null checks on balanceDialog see no dialog.
            this.owner.activity.balanceDialog = null;
        }

    }
}
