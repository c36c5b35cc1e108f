/*
 * Click handler that switches the balance dialog between showing the remaining voucher value and
 * the change due, storing the choice in the fragment's shared flag.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class BalanceToggleClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    BalanceToggleClickListener(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag must flip first, because the label text and the colour below are both chosen
        // from its new value.
        fragment.showVoucherLeft = !fragment.showVoucherLeft;
        fragment.changerLabel.setText(fragment.showVoucherLeft ? fragment.getString(R.string.voucher_left_price) : fragment.getString(R.string.settlement_change_cur_w));
        fragment.changerCurView.setTextColor(fragment.getResources().getColor(
                fragment.showVoucherLeft ? R.color.textColor : R.color.kRedColor));
    }
}
