/*
 * Forwards each click to the activity's toggleInputMode and keeps no state of its own.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

/**
 * Opens the product action window on click.
 */
final class InputModeClickListener implements View.OnClickListener {
    final WholesaleActivity activity;

    InputModeClickListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not used.
        this.activity.toggleInputMode();
    }
}
