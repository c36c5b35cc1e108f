/*
 * Opens the customer dialog titled for adding a VIP on the older fragment; the returned customer
 * is stored and the list reloaded through LegacyCustomerSelectCallback.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class LegacyVipAddButtonListener implements View.OnClickListener {

    private final SelectVipDialogFragment0 fragment;

    LegacyVipAddButtonListener(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CustomerDialog
                .show2(fragment.getActivity(),
                        fragment.getString(R.string.vip_title_add),
                        new LegacyCustomerSelectCallback(fragment))
                .show();
    }
}
