/*
 * Shows the vouchers found by a search in the owner's list. An empty result shows the
 * voucher-does-not-exist toast and swaps the list for the empty view. Otherwise a new
 * VoucherAdapter is set on the list, with a VoucherSelectListener for picks. Errors show nothing
 * here.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.VoucherAdapter;

import java.util.List;

final class VoucherSearchCallback extends ApiSubscriber {
    final VoucherSearchClickListener owner;

    VoucherSearchCallback(VoucherSearchClickListener voucherSearchClickListener, Context context, String message) {
        super(context,  message);
        owner = voucherSearchClickListener;
    }

    protected final void _onError(String message) {
    }

    protected final  void _onNext(Object obj, int i) {
        List list = (List) obj;
        if (ListUtils.isEmpty(list)) {
            ToastUtil.getInstance().showToast(owner.fragment.getActivity(), owner.fragment.getString(R.string.voucher_does_not_exist));
            owner.voucherList.setVisibility(View.GONE);
            owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            owner.voucherList.setVisibility(View.VISIBLE);
            owner.emptyView.setVisibility(View.GONE);
            // Each search builds a fresh adapter, so earlier results are replaced rather than
            // merged.
            VoucherAdapter adapter = new VoucherAdapter(owner.fragment.getActivity(), list);
            adapter.setListener(new VoucherSelectListener(this));
            owner.voucherList.setAdapter(adapter);
        }
    }
}
