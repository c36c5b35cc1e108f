/*
 * Takes the reduction result computed for a sale total and opens the balance dialog with it.
 * SaleScanCallback.showPayInfo creates this subscriber with the formatted total, ticket number,
 * desk label and coupons, and ApiSubscriber hands the mapped value to _onNext. The new dialog is
 * stored in the activity's balanceDialog field, which PaymentCallback reads later. A
 * PaymentCallback built on this object becomes the dialog's print callback.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class BalanceNetCallback extends ApiSubscriber {
    final SaleScanCallback outer;
    final String amount;
    final String ticketNo;
    final String deskLabel;
    final List coupons;

    BalanceNetCallback(SaleScanCallback outer, Context context, String amount, String ticketNo, String deskLabel, List coupons) {
        super(context);
        this.outer = outer;
        this.amount = amount;
        this.ticketNo = ticketNo;
        this.deskLabel = deskLabel;
        this.coupons = coupons;
    }

    @Override
    protected final void _onError(String message) {

    }

    @Override
    protected final void _onNext(Object data, int code) {
        Map reductionResult = (Map) data;
        // The result can arrive after the activity has started finishing; nothing is shown then,
        // and balanceDialog keeps its old value.
        if (outer.activity.isFinishing()) {
            return;
        }
        // Order number, VIP id, desk id and customer are read from the activity now, not when
        // showPayInfo ran, and any earlier dialog reference is replaced.
        outer.activity.balanceDialog = BalanceDialogFragment.newInstance(amount, ticketNo,
                outer.activity.orderNo, outer.activity.vipId, outer.activity.deskId,
                deskLabel, outer.activity.customer);

        outer.activity.balanceDialog.setCoupons(coupons);
        if (reductionResult != null) {
            // These keys match the ones ScanPriceReductionCalculator puts, and each is applied only if
            // present.
            if (reductionResult.containsKey("selectedIds")) {
                outer.activity.balanceDialog.setSaleReductionIds((Set) reductionResult.get("selectedIds"));
            }
            if (reductionResult.containsKey("reductions")) {
                outer.activity.balanceDialog.setSaleReductions((List) reductionResult.get("reductions"));
            }
            if (reductionResult.containsKey("reduction")) {
                outer.activity.balanceDialog.setSaleReduction((Double) reductionResult.get("reduction"));
            }
        }
        // PaymentCallback reaches the activity through this object's outer field.
        outer.activity.balanceDialog.setPrintCallback(new PaymentCallback(this));
        outer.activity.balanceDialog.show(outer.activity.getSupportFragmentManager(), "balance");

        // The secondary display is updated only when it exists, with the payable order read from
        // the dialog after show().
        if (outer.activity.secondaryScreen != null) {
            Order order = outer.activity.balanceDialog.getPayableOrder();
            outer.activity.secondaryScreen.showPayResult(order);
        }
    }
}
