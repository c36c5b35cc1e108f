/*
 * Click handler that forwards each click to NavBarFragment.cancelVoucherIssue; the view passed in
 * is ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class NavBarRefreshClickListener implements View.OnClickListener {
    private final NavBarFragment fragment;

    NavBarRefreshClickListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.cancelVoucherIssue();
    }
}
