/*
 * Dialog button that closes the dialog and then asks the fragment's SaleBoxPresenter for the sales
 * total, passing 1.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.brivofen.pos.ui.presenter.SaleBoxPresenter;

final class GetSalesTotalClickListener implements View.OnClickListener {
    final SaleBoxFragment fragment;
    final Dialog dialog;

    GetSalesTotalClickListener(SaleBoxFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        ((SaleBoxPresenter) this.fragment.mPresenter).getSalesTotal(1);
    }
}
