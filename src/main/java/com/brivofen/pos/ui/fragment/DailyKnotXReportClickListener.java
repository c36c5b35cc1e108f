/*
 * Forwards each click to printXReport on the held DailyKnotFragment, without looking at the
 * clicked view.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotXReportClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;

    DailyKnotXReportClickListener(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.printXReport();
    }
}
