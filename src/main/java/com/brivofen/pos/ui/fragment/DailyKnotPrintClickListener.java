/*
 * Forwards each click to printAction on the DailyKnotFragment passed in, without looking at the
 * clicked view.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotPrintClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;

    DailyKnotPrintClickListener(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.printAction();
    }
}
