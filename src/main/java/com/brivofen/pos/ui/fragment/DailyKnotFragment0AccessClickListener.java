/*
 * Click handler that forwards any click to the static DailyKnotFragment0.showDatePicker, passing
 * the fragment it was built with.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotFragment0AccessClickListener implements View.OnClickListener {
    final DailyKnotFragment0 fragment;

    DailyKnotFragment0AccessClickListener(DailyKnotFragment0 fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        DailyKnotFragment0.showDatePicker(this.fragment);
    }
}
