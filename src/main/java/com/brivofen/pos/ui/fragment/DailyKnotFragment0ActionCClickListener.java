/*
 * Click handler that delegates every click to the owning fragment's refreshSummary, whichever view
 * was clicked.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotFragment0ActionCClickListener implements View.OnClickListener {
    private final DailyKnotFragment0 fragment;

    DailyKnotFragment0ActionCClickListener(DailyKnotFragment0 fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        this.fragment.refreshSummary();
    }
}
