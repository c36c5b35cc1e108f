/*
 * Turns the reduction result computed for a sale into the payment dialog. It builds a
 * BalanceDialogFragment from the result's total and the activity's order, customer, desk and pay
 * option. It then attaches two callbacks that hold this subscriber and applies any reductions.
 * Finally it shows the dialog and mirrors the payable order on the customer display.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class PaymentSubscriber extends ApiSubscriber {
    /**
     * Ticket number, desk text, arrears flag and coupons are captured at checkout and passed to
     * the dialog.
     */
    PaymentSubscriber(WholesaleSaleCallback wsc, Context context, String ticketNo, String deskInfo, boolean inArrear, List couponList) {
        super(context);
        outer = wsc;
        this.ticketNo = ticketNo;
        this.deskInfo = deskInfo;
        this.inArrear = inArrear;
        this.couponList = couponList;
    }
    @Override
    protected final void _onNext(Object o, int code) {
        Map<String, Object> info = (Map) o;
        // The result map must hold a Double under "total". The cast unboxes it, so a missing key
        // throws here, before any dialog exists.
        double total = (double) info.get("total");
        outer.activity.balanceDialog = BalanceDialogFragment.newInstanceWithOption(String.valueOf(total),
                ticketNo, outer.activity.orderNo, outer.activity.vipId, outer.activity.deskId, deskInfo,
                outer.activity.customer, outer.activity.payOption);

        outer.activity.balanceDialog.setInArrears(inArrear);
        outer.activity.balanceDialog.setCoupons(couponList);
        // Both callbacks keep this subscriber and reach the activity through outer.activity.
        outer.activity.balanceDialog.setPrintCallback(new BalanceDialogCallback(this));
        outer.activity.balanceDialog.setFiscalCallback(new FiscalPrintCallback(this));

        // Each optional key is applied only when present: selectedIds as a set, reductions as a
        // list and reduction as a double.
        if (info != null) {
            if (info.containsKey("selectedIds"))
                outer.activity.balanceDialog.setSaleReductionIds((Set) info.get("selectedIds"));

            if (info.containsKey("reductions"))
                outer.activity.balanceDialog.setSaleReductions((List) info.get("reductions"));

            if (info.containsKey("reduction")) {
                double reduction = (double) info.get("reduction");
                outer.activity.balanceDialog.setSaleReduction(reduction);
            }
        }

        // If the activity is finishing, nothing is shown and the activity's dialog reference is
        // cleared.
        if (!outer.activity.mActivity.isFinishing()) {
            outer.activity.balanceDialog.show(outer.activity.getSupportFragmentManager(), "balance");
            // show on the customer display
            if (outer.activity.customerDisplay != null) {
                Order order = outer.activity.balanceDialog.getPayableOrder();
                outer.activity.customerDisplay.showPayResult(order);
            }
        } else
            outer.activity.balanceDialog = null;
    }
    @Override
    protected final void _onError(String m) {
    }
    final List couponList;
    final boolean inArrear;
    final String ticketNo;
    final String deskInfo;
    final WholesaleSaleCallback outer;
}
