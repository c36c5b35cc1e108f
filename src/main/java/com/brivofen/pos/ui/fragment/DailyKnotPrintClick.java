/*
 * Click listener that forwards every click to the fragment's onSelectDate, passing the fragment's
 * dateTextView as the target view.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotPrintClick implements View.OnClickListener {
    final DailyKnotFragment fragment;

    DailyKnotPrintClick(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onSelectDate(this.fragment.dateTextView);
    }
}
