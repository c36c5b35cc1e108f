/*
 * Starts a voucher search from the text in the search dialog. An empty keyword only shows the
 * not-empty toast. Otherwise a one-item Observable is mapped through VoucherSearchCall, composed
 * with RxSchedulers.io and delivered to VoucherSearchCallback, which updates this listener's list
 * and empty view.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

import rx.Observable;
import rx.schedulers.Schedulers;

final class VoucherSearchClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;
    final ClearEditText searchInput;
    final RecyclerView voucherList;
    final LinearLayout emptyView;
    final AlertDialog searchDialog;

    VoucherSearchClickListener(BalanceDialogFragment balanceDialogFragment, ClearEditText clearEditText, RecyclerView recyclerView, LinearLayout linearLayout, AlertDialog alertDialog) {
        fragment = balanceDialogFragment;
        searchInput = clearEditText;
        voucherList = recyclerView;
        emptyView = linearLayout;
        searchDialog = alertDialog;
    }

    public final void onClick(View v) {
        String keyword = searchInput.getText().toString();
        if (StringUtils.isEmpty(keyword)) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.not_empty));
        } else {
            // The seed string is ignored by VoucherSearchCall. The subscription is added to the
            // fragment's subscriptions, so it is kept with the fragment's other subscriptions.
            fragment.subscriptions.add(Observable.just("searchVouchers").map(new VoucherSearchCall(this, keyword)).compose(RxSchedulers.io()).subscribe(new VoucherSearchCallback(this, fragment.getActivity(), fragment.getString(R.string.loading))));
        }
    }
}
