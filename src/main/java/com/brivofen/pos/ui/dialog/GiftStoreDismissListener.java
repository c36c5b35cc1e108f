/*
 * Click handler that dismisses the gift store fragment's dialog, the same action as the cancel
 * listener.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class GiftStoreDismissListener implements View.OnClickListener {

    private final SelectGiftStoreFragment fragment;

    GiftStoreDismissListener(SelectGiftStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getDialog().dismiss();
    }
}
