/*
 * Click handler that opens the VIP box fragment's selection dialog by calling showSelectDialog.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class VipBoxActionClickListener implements View.OnClickListener {

    private final VipBoxFragment fragment;

    VipBoxActionClickListener(final VipBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSelectDialog();
    }
}
