/*
 * Opens the add-VIP customer dialog on the VIP fragment with VipAddCallback, which stores and
 * reports the new customer and reloads the list from the first page.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class VipAddButtonListener implements View.OnClickListener {

    private final SelectVipDialogFragment fragment;

    VipAddButtonListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CustomerDialog
                .show2(fragment.getActivity(),
                        fragment.getString(R.string.vip_title_add),
                        new VipAddCallback(fragment))
                .show();
    }
}
