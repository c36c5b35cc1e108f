/*
 * Opens the add-VIP customer dialog with CustomerSelectCallback, so a non-null result is stored
 * and passed to onCustomerChosen without reloading the list.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class VipAddClickListener implements View.OnClickListener {

    private final SelectVipDialogFragment fragment;

    VipAddClickListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CustomerDialog
                .show2(
                        fragment.getActivity(),
                        fragment.getString(R.string.vip_title_add),
                        new CustomerSelectCallback(fragment))
                .show();
    }
}
