/*
 * Starts a coupon search for the code typed or scanned into the dialog. An empty code only shows a
 * toast. Otherwise a one-item observable is mapped through CouponQueryFunc, given schedulers by
 * RxSchedulers and subscribed with CouponSearchCallback, and the subscription is added to the
 * fragment's mRxManager. The fields hold the dialog's views so later callbacks can update the list
 * and tip and dismiss the dialog.
 */
package com.brivofen.pos.ui.fragment;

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

final class CouponSearchClickListener implements View.OnClickListener {
    final CouponDialogListener owner;
    final ClearEditText editText;
    final RecyclerView recyclerView;
    final LinearLayout tipLayout;
    final AlertDialog dialog;

    CouponSearchClickListener(CouponDialogListener owner, ClearEditText editText, RecyclerView recyclerView, LinearLayout tipLayout, AlertDialog dialog) {
        this.owner = owner;
        this.editText = editText;
        this.recyclerView = recyclerView;
        this.tipLayout = tipLayout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The code is read once here, so later edits do not change a search already running.
        final String cpNum = editText.getText().toString();

        if (StringUtils.isEmpty(cpNum)) {
            ToastUtil.getInstance().showToast(owner.saleBox.getActivity(), owner.saleBox.getString(R.string.not_empty));
            return;
        }

        owner.saleBox.mRxManager.add(Observable.just("searchCoupons")
                .map(new CouponQueryFunc(this, cpNum))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CouponSearchCallback(this, owner.saleBox.getActivity(), owner.saleBox.getString(R.string.loading))));
    }
}
