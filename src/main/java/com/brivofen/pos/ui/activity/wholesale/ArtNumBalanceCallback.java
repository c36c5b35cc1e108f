/*
 * Opens the balance dialog for the art-number sale when the API call delivers its result. _onNext
 * builds a BalanceDialogFragment from the captured amount, ticket number, desk and coupon list,
 * plus the activity's order, member and desk state. It copies any reduction data from the map,
 * shows the dialog and mirrors the payable order on the second screen. The map keys match those
 * that ScanPriceReductionCalculator writes.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class ArtNumBalanceCallback extends ApiSubscriber {
    final SaleArtNumCallback callback;
    final String desk;
    final List list;
    final String ticketNo;
    final String amount;

    ArtNumBalanceCallback(SaleArtNumCallback callback, Context context, String amount, String ticketNo, String desk, List list) {
        super(context);
        this.callback = callback;
        this.amount = amount;
        this.ticketNo = ticketNo;
        this.desk = desk;
        this.list = list;
    }

    @Override
    protected void _onNext(Object map, int coupon) {
        Map<String, Object> map2 = (Map<String, Object>) map;
        // No dialog is built for a finishing activity, so nothing is shown on a closing screen.
        if (this.callback.activity.isFinishing()) {
            return;
        }
        this.callback.activity.balanceDialog = BalanceDialogFragment.newInstance(this.amount, this.ticketNo, this.callback.activity.orderNo, this.callback.activity.vipId, this.callback.activity.deskId, this.desk, this.callback.activity.customer);
        this.callback.activity.balanceDialog.setCoupons(this.list);
        this.callback.activity.balanceDialog.setPrintCallback(new BalanceDialogPayCallback(this));
        // A null map still opens the dialog, just without reduction data, and each key is applied
        // only when present.
        if (map2 != null) {
            if (map2.containsKey("selectedIds")) {
                this.callback.activity.balanceDialog.setSaleReductionIds((Set) map2.get("selectedIds"));
            }
            if (map2.containsKey("reductions")) {
                this.callback.activity.balanceDialog.setSaleReductions((List) map2.get("reductions"));
            }
            if (map2.containsKey("reduction")) {
                // The reduction entry must be a Double, or the cast throws.
                this.callback.activity.balanceDialog.setSaleReduction(((Double) map2.get("reduction")).doubleValue());
            }
        }
        this.callback.activity.balanceDialog.show(this.callback.activity.getSupportFragmentManager(), "balance");
        // The second screen is updated only when one is attached.
        if (this.callback.activity.secondScreenDialog != null) {
            this.callback.activity.secondScreenDialog.showPayResult(this.callback.activity.balanceDialog.getPayableOrder());
        }
    }

    /**
     * Errors are ignored here, so a failed call opens no dialog.
     */
    @Override
    protected void _onError(String message) {
    }
}
