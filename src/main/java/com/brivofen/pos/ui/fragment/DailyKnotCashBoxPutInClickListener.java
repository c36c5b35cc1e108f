/*
 * Click listener that forwards any click on its view to showCashBoxPutIn on the DailyKnotFragment
 * it holds, ignoring which view was clicked.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotCashBoxPutInClickListener implements View.OnClickListener {

    private final DailyKnotFragment fragment;

    DailyKnotCashBoxPutInClickListener(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showCashBoxPutIn();
    }
}
