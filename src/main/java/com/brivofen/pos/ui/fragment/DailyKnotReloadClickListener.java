/*
 * Forwards each click to reloadSummary on the DailyKnotFragment passed in, without looking at the
 * clicked view.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotReloadClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;

    DailyKnotReloadClickListener(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadSummary();
    }
}
