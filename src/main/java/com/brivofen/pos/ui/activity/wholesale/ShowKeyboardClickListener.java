/*
 * Click listener that asks UIHelper to show the system keyboard for the activity's autoTextView on
 * each click of the view it is attached to.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import com.brivofen.core.util.UIHelper;

final class ShowKeyboardClickListener implements View.OnClickListener {
    final SaleArtNumActivity activity;

    ShowKeyboardClickListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.showSystemKeyBoard(this.activity.autoTextView);
    }
}
