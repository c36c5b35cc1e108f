/*
 * Click listener bound to a fixed index at construction; each click opens the fragment's fiscal
 * report dialog for that same index.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotIndexClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;
    private final int index;

    DailyKnotIndexClickListener(DailyKnotFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.showFiscalReportDialog(index);
    }
}
