/*
 * Click listener that hides the print settings fragment's ticket layout with GONE, so the layout
 * also stops taking space.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    private final PrintSettingFragment fragment;

    HideViewClickListener(final PrintSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        this.fragment.showTicketLayout.setVisibility(View.GONE);
    }
}
