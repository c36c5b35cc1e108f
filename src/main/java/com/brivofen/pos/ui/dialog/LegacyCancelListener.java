/*
 * Click handler that dismisses the older VIP selection fragment's dialog when its view is tapped.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class LegacyCancelListener implements View.OnClickListener {

    private final SelectVipDialogFragment0 fragment;

    LegacyCancelListener(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getDialog().dismiss();
    }
}
