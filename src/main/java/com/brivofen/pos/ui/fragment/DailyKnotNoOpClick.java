/*
 * Click listener whose onClick does nothing, so a view it is attached to takes taps with no
 * action.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class DailyKnotNoOpClick implements View.OnClickListener {
    final DailyKnotFragment fragment;

    DailyKnotNoOpClick(DailyKnotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    }
}
