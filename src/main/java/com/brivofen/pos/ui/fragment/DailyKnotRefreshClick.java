/*
 * Click listener that makes every click on its view call printDailyReport on the given fragment,
 * with no checks of its own.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotRefreshClick implements View.OnClickListener {
    private final DailyKnotFragment fragment;

    DailyKnotRefreshClick(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.printDailyReport();
    }
}
