/*
 * Click handler that only forwards the click to NavBarFragment.checkVersionOnClick; the clicked
 * view is not used.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class NavBarActionClickListener implements View.OnClickListener {
    private final NavBarFragment fragment;

    NavBarActionClickListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.checkVersionOnClick();
    }
}
