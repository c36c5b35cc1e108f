/*
 * Opens the hotel sale's balance (payment) dialog when an API call delivers its result, using the
 * order number, currency and reference given to the constructor. _onNext builds the dialog from
 * these and from the activity's order, member, desk, customer and pay option. It then applies any
 * reduction data found in the result map and attaches the print and fiscal handlers, each of which
 * gets this callback. The dialog is kept in the activity's balanceDialog, shown under the tag
 * "balance" and mirrored on the customer display when one exists.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class HotelSaleBalanceCallback extends ApiSubscriber {

    final HotelSaleActivity activity;
    final String orderNo;
    final String currency;
    final String reference;
    /**
     * Set to null by the constructor, so setCoupons below receives null.
     */
    final List preselected;

    HotelSaleBalanceCallback(HotelSaleActivity activity, Context context, String orderNo, String currency, String referenceString) {
        super(context);
        this.activity = activity;
        this.orderNo = orderNo;
        this.currency = currency;
        this.reference = referenceString;
        this.preselected = null;
    }

    @Override
    protected void _onNext(Object obj, int i) {
        Map map = (Map) obj;
        this.activity.balanceDialog = BalanceDialogFragment.newInstanceWithOption(String.valueOf(this.orderNo),
                this.currency, this.activity.orderNo,
                this.activity.vipId, this.activity.deskId, this.reference, this.activity.customer, this.activity.payOption);
        this.activity.balanceDialog.setSkipPrint(this.activity.initialized);
        this.activity.balanceDialog.setReceiptType(this.activity.conf.mSaleOrderDefaultReceiptType);
        this.activity.balanceDialog.setCoupons(this.preselected);
        // A null result, which the reduction calculators return on failure, still opens the
        // dialog, only without reduction data; each key is applied only when it is present.
        if (map != null) {
            if (map.containsKey("selectedIds")) {
                this.activity.balanceDialog.setSaleReductionIds((Set) map.get("selectedIds"));
            }
            if (map.containsKey("reductions")) {
                this.activity.balanceDialog.setSaleReductions((List) map.get("reductions"));
            }
            if (map.containsKey("reduction")) {
                this.activity.balanceDialog.setSaleReduction(((Double) map.get("reduction")).doubleValue());
            }
        }
        this.activity.balanceDialog.setPrintCallback(new BalanceEventHandler(this));
        this.activity.balanceDialog.setFiscalCallback(new FiscalOptionHandler(this));
        this.activity.balanceDialog.fiscalPrintListener = new FiscalChoiceHandler(this);
        // When the activity is finishing, the dialog is not shown and balanceDialog is cleared, so
        // the activity keeps no dialog that was never attached.
        if (!this.activity.mActivity.isFinishing()) {
            this.activity.balanceDialog.show(this.activity.getSupportFragmentManager(), "balance");
            if (this.activity.customerDisplay != null) {
                this.activity.customerDisplay.showPayResult(this.activity.balanceDialog.getPayableOrder());
                return;
            }
            return;
        }
        this.activity.balanceDialog = null;
    }

    /**
     * An error shows nothing and leaves balanceDialog as it was.
     */
    @Override
    protected void _onError(String str) {
    }

}
