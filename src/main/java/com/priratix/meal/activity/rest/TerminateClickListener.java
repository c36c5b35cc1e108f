/*
 * Click listener that keeps a reference to its RestActivity and, on every click, calls terminate
 * on it with a null argument.
 */
package com.priratix.meal.activity.rest;

import android.view.View;

final class TerminateClickListener implements View.OnClickListener {
    final RestActivity activity;
    
    TerminateClickListener(RestActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.terminate(null);
    }
}
