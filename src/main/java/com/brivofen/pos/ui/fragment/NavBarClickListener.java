/*
 * Click handler that forwards every click to NavBarFragment.openStock, ignoring which view was
 * clicked.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class NavBarClickListener implements View.OnClickListener {
    private final NavBarFragment fragment;

    NavBarClickListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.openStock();
    }
}
