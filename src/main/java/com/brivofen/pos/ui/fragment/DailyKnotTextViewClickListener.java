/*
 * Keeps the TextView given at construction and hands it to the fragment's onSelectDate on each
 * click, whatever view was actually clicked.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

final class DailyKnotTextViewClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;
    private final TextView textView;

    DailyKnotTextViewClickListener(DailyKnotFragment fragment, TextView col1) {
        this.fragment = fragment;
        this.textView = col1;
    }

    @Override
    public void onClick(View v) {
        fragment.onSelectDate(textView);
    }
}
