/*
 * Click listener that makes every click on its view call printZReport on the given fragment, with
 * no checks of its own.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotReloadClick implements View.OnClickListener {
    private final DailyKnotFragment fragment;

    DailyKnotReloadClick(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.printZReport();
    }
}
