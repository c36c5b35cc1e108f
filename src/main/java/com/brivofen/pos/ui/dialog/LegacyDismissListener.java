/*
 * Click handler that dismisses the older VIP fragment's dialog, the same action as the cancel
 * listener.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class LegacyDismissListener implements View.OnClickListener {

    private final SelectVipDialogFragment0 fragment;

    LegacyDismissListener(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getDialog().dismiss();
    }
}
