/*
 * Click handler that makes the VIP box fragment run its subscribeData method.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class VipBoxSecondActionClickListener implements View.OnClickListener {

    private final VipBoxFragment fragment;

    VipBoxSecondActionClickListener(final VipBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.subscribeData();
    }
}
