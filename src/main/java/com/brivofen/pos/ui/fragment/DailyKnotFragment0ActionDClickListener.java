/*
 * Click handler that delegates every click to the owning fragment's onTitleClick, whichever view
 * was clicked.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotFragment0ActionDClickListener implements View.OnClickListener {
    private final DailyKnotFragment0 fragment;

    DailyKnotFragment0ActionDClickListener(DailyKnotFragment0 fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.onTitleClick();
    }
}
