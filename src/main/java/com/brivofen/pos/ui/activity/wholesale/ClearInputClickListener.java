/*
 * Empties the auto text field when clicked, the same effect as a tap on its clear icon.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
    final WholesaleActivity activity;

    ClearInputClickListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.autoTextView.setText("");
    }
}
