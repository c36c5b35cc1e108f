/*
 * Handles the result of a cash currency lookup for CashboxFragment. An error shows a toast joining
 * a localized search-error text and the message with "|". On success, a map supplies a currency
 * list and the index to preselect, and a non-empty list replaces the fragment's currency adapter.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.CashCurrency;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.CashCurrencyAdapter;

import java.util.List;
import java.util.Map;

final class CashCurrencySearchSubscriber extends ApiSubscriber {
	final CashboxFragment fragment;

	CashCurrencySearchSubscriber(CashboxFragment fragment, Context context, String s) {
		super(context, s, true, 0);
		this.fragment = fragment;
	}

	@Override
	protected final void _onError(String s) {
		ToastUtil.getInstance().showToast(this.fragment.getContext(), this.fragment.getContext().getString(R.string.knot_search_error) + "|" + s);
	}

	@Override
	protected final void _onNext(Object object, int index) {
		Map map = (Map)object;
		List cashCurrencyList = (List)map.get("list");
		// deskIndex must be a valid position in the list, because it picks both the currency
		// passed to the fragment and the highlighted row.
		int intValue = (int)((Integer)map.get("deskIndex"));
		if(!ListUtils.isEmpty(cashCurrencyList)) {
			CashboxFragment.onCurrencySelected(this.fragment, (CashCurrency)cashCurrencyList.get(intValue));
			this.fragment.currencyAdapter = new CashCurrencyAdapter(this.fragment.getActivity(), cashCurrencyList);
			this.fragment.currencyAdapter.setSelectedPosition(intValue);
			// The currency passes to the fragment first, then a new adapter marks that position
			// and routes clicks through CashCurrencySelectListener.
			this.fragment.currencyAdapter.setOnCurrencyClickListener(new CashCurrencySelectListener(this));
			this.fragment.currencyRecycler.setAdapter(this.fragment.currencyAdapter);
		}
	}
}
