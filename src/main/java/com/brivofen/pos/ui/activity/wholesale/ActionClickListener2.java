package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

/**
 * Opens the product action window on click.
 */
final class ActionClickListener2 implements View.OnClickListener {
    final WholesaleActivity activity;

    ActionClickListener2(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleInputMode();
    }
}
