/*
 * Fills the shift log overview from a list of SaleBean whose first entry is the summary. It
 * enables the shift button only when the order count is above zero and shows the order count and
 * sale count from the fragment's counters. It stores the summary as saleBean and lists every
 * entry, summary included, in a new SaleAdapter.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.SaleBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.SaleAdapter;

import java.util.List;

final class ShiftSaleSubscriber extends ApiSubscriber {
    final ShiftLogFragment fragment;

    ShiftSaleSubscriber(ShiftLogFragment fragment, Context context,
                        String dialogMessage) {
        super(context, dialogMessage, true, 0);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object data, int successCode) {
        List<SaleBean> list = (List<SaleBean>) data;

        // If there is any sale items, enable shift button, or disable it.
        fragment.shiftButton.setEnabled(fragment.detailIndex > 0);

        // Shift summary data.
        fragment.saleBean = list.get(0);
        fragment.orderQtyView.setText("" + fragment.detailIndex);
        fragment.personsView.setText(fragment.selectedIndex + "");

        // Set sale list adapter.
        SaleAdapter adapter = new SaleAdapter(fragment.getActivity(), list);
        // Picking a row in the list shows that sale's detail through ShiftSaleItemListener.
        adapter.setListener(new ShiftSaleItemListener(this));
        fragment.tabRecyclerView.setAdapter(adapter);
    }

    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(fragment.getContext(), fragment.getContext()
                .getString(R.string.knot_search_error) + "|"
                                + message);
    }
}
