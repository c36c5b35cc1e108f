/*
 * Shows a settle-first toast until the fragment is marked paid; once paid, the click runs
 * huTaxCallback if one is set and otherwise does nothing.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class SettleCheckClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    SettleCheckClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.paid) {
            ToastUtil.getInstance().showToast(this.fragment.getActivity(), this.fragment.getString(R.string.settle_first));
        } else if (this.fragment.huTaxCallback != null) {
            this.fragment.huTaxCallback.onCallback();
        }
    }
}
