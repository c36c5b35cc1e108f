/*
 * Click handler that forwards each click to NavBarFragment.checkVersionOnResume, ignoring the
 * clicked view.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class NavBarSecondActionClickListener implements View.OnClickListener {
    private final NavBarFragment fragment;

    NavBarSecondActionClickListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.checkVersionOnResume();
    }
}
