/*
 * Back handler for the shift log fragment: shows the overview layout and hides the detail layout,
 * the reverse of ShiftDetailClickListener.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class ShiftBackClickListener implements View.OnClickListener {
    final ShiftLogFragment fragment;

    ShiftBackClickListener(ShiftLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.overviewLayout.setVisibility(View.VISIBLE);
        fragment.detailLayout.setVisibility(View.GONE);
    }
}
