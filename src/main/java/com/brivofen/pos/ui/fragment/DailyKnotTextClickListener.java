/*
 * Click listener tied to one TextView at construction; a click passes that TextView, not the
 * clicked view, to the fragment's onPickDate.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

final class DailyKnotTextClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;
    private final TextView textView;

    DailyKnotTextClickListener(DailyKnotFragment fragment, TextView tv) {
        this.fragment = fragment;
        this.textView = tv;
    }

    @Override
    public void onClick(View v) {
        fragment.onPickDate(textView);
    }
}
