/*
 * Forwards a click on a popup menu entry to NavBarFragment.openReplenish, passing along the
 * DimPopupWindow the listener was built with; the clicked view is ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.widget.DimPopupWindow;

final class NavMenuSaveListener implements View.OnClickListener {
    private final NavBarFragment fragment;
    private final DimPopupWindow menu;

    NavMenuSaveListener(NavBarFragment fragment, DimPopupWindow menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.openReplenish(this.menu);
    }
}
