/*
 * Opens the add-VIP customer dialog on the older fragment with LegacyAddCallback, so a returned
 * non-null customer is stored but the list is not reloaded.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class LegacyVipAddListener implements View.OnClickListener {

    private final SelectVipDialogFragment0 fragment;

    LegacyVipAddListener(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CustomerDialog
                .show2(
                        fragment.getActivity(),
                        fragment.getString(R.string.vip_title_add),
                        new LegacyAddCallback(fragment))
                .show();
    }
}
