/*
 * Click listener that ignores the clicked view and calls requestGermanDay on the DailyKnotFragment
 * it was built with.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotGermanDayClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;

    DailyKnotGermanDayClickListener(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestGermanDay();
    }
}
