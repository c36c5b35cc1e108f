/*
 * Closes the IndustryActivity it was built with by calling its finish method each time the view it
 * is attached to is clicked.
 */
package com.priratix.meal.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    private final IndustryActivity activity;

    FinishClickListener(IndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
