/*
 * Receives the reduction map computed for a checkout and opens the balance dialog on the owning
 * price-only sale activity. The dialog is built from the amount, ticket number and desk label
 * captured at construction, plus order, member, desk and customer fields read from the activity at
 * call time. Whichever reduction entries the map holds are then copied onto it. After it is shown,
 * its payable order is pushed to the secondary screen when one exists. Errors are ignored.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class BalanceDialogCallback extends ApiSubscriber<Map> {
	final SimpleSaleUiCallback owner;
	final String amount;
	final String ticketNo;
	final String deskName;
	final List coupons;

	BalanceDialogCallback(SimpleSaleUiCallback owner, Context context,
			String amount, String ticketNo, String deskName, List coupons) {
		super(context);
		this.owner = owner;
		this.amount = amount;
		this.ticketNo = ticketNo;
		this.deskName = deskName;
		this.coupons = coupons;
	}

	@Override
	protected final void _onNext(Map result, int pageNum) {
		// Stops when the activity is finishing, so no fragment is shown on a closing activity.
		if (owner.activity.isFinishing()) {
			return;
		}
		owner.activity.balanceDialog = BalanceDialogFragment
				.newInstance(amount, ticketNo, owner.activity.orderNo, owner.activity.vipId,
				owner.activity.deskId, deskName, owner.activity.customer);
		owner.activity.balanceDialog.setCoupons(coupons);
		// Each key is optional, and a null map or a missing key leaves that dialog value
		// untouched. The value under "reduction" must be a Double or the cast throws.
		if (result != null) {
			if (result.containsKey("selectedIds")) {
				owner.activity.balanceDialog
						.setSaleReductionIds((Set) result.get("selectedIds"));
			}
			if (result.containsKey("reductions")) {
				owner.activity.balanceDialog
						.setSaleReductions((List) result.get("reductions"));
			}
			if (result.containsKey("reduction")) {
				owner.activity.balanceDialog.setSaleReduction(((Double) result.get("reduction")).doubleValue());
			}
		}
		// The print callback gets this subscriber, so it can reach the same owner and the captured
		// amount, ticket and desk values.
		owner.activity.balanceDialog.setPrintCallback(new SalePayCallback(this));
		owner.activity.balanceDialog.show(owner.activity.getSupportFragmentManager(),
				"balance");
		if (owner.activity.secondScreen != null) {
			// The payable order comes from the dialog built above, after its reductions and
			// coupons are set.
			Order payableOrder = owner.activity.balanceDialog.getPayableOrder();
			owner.activity.secondScreen.showPayResult(payableOrder);
		}

	}

	@Override
	protected final void _onError(String message) {}
}
