/*
 * Click handler that closes the gift store fragment's dialog when its view is tapped.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class GiftStoreCancelListener implements View.OnClickListener {

    private final SelectGiftStoreFragment fragment;

    GiftStoreCancelListener(SelectGiftStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getDialog().dismiss();
    }
}
