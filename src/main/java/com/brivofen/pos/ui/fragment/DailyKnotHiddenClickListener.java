/*
 * Forwards each click to handleHiddenClick on the held DailyKnotFragment; the clicked view itself
 * is not examined.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotHiddenClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;

    DailyKnotHiddenClickListener(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleHiddenClick();
    }
}
