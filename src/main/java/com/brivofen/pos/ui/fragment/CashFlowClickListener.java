/*
 * Click handler that passes the cash flow it was built with to addCashFlow on the listener's
 * fragment. The clicked view plays no part.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.pos.dao.order.CashFlow;

final class CashFlowClickListener implements View.OnClickListener {
	private final CashFlowDialogListener fragment;
	private final CashFlow cashFlow;
	
	CashFlowClickListener(CashFlowDialogListener fragment, CashFlow cashFlow) {
		super();
		this.fragment = fragment;
		this.cashFlow = cashFlow;
	}
	
	@Override
	public final void onClick(View view) {
		fragment.fragment.addCashFlow(cashFlow);
	}

}
