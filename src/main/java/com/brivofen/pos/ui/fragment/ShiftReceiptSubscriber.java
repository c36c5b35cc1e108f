/*
 * Shows the payment rows from ShiftPayDetailFunc in the shift log fragment's pay list. On first
 * use it creates the ShiftReceiptAdapter and attaches it to the list, and each later result only
 * replaces the rows. An error shows the lookup error toast with the message appended.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

import java.util.List;

final class ShiftReceiptSubscriber extends ApiSubscriber {
    final ShiftLogFragment fragment;

    ShiftReceiptSubscriber(ShiftLogFragment fragment, Context context,
                           String dialogMessage) {
        super(context, dialogMessage, true, 0);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object data, int successCode) {
        // Get pay detail.
        List<DailyKnotItem> list = (List<DailyKnotItem>) data;

        // Get pay data.
        if (fragment.payAdapter == null) {
            // The adapter is stored on the fragment, so it is attached to the list view only once.
            fragment.payAdapter = new ShiftReceiptAdapter(fragment, fragment.getActivity());
            fragment.payListView.setAdapter(fragment.payAdapter);
        }
        fragment.payAdapter.replaceItems(list);
    }

    @Override
    protected final void _onError(String message) {
        ToastUtil.getInstance().showToast(fragment.getContext(), fragment.getContext()
                .getString(R.string.knot_search_error) + "|"
                                + message);
    }
}
