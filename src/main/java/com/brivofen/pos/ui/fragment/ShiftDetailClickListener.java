/*
 * Switches the shift log fragment from its overview layout to its detail layout and fills the
 * detail with the fragment's current saleBean, the summary entry stored by ShiftSaleSubscriber.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class ShiftDetailClickListener implements View.OnClickListener {
    final ShiftLogFragment fragment;

    ShiftDetailClickListener(ShiftLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.overviewLayout.setVisibility(View.GONE);
        fragment.detailLayout.setVisibility(View.VISIBLE);
        ShiftLogFragment.showSaleBean(fragment, fragment.saleBean);
    }
}
