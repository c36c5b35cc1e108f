/*
 * Forwards a click on a popup menu entry to NavBarFragment.openDemo, passing along the
 * DimPopupWindow the listener was built with; the clicked view is ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.widget.DimPopupWindow;

final class NavMenuApplyListener implements View.OnClickListener {
    private final NavBarFragment fragment;
    private final DimPopupWindow menu;

    NavMenuApplyListener(NavBarFragment fragment, DimPopupWindow menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openDemo(this.menu);
    }
}
