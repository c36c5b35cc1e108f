/*
 * Click handler that opens the VIP box fragment's recharge dialog through showRechargeDialog.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class VipBoxThirdActionClickListener implements View.OnClickListener {

    private final VipBoxFragment fragment;

    VipBoxThirdActionClickListener(final VipBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showRechargeDialog();
    }
}
