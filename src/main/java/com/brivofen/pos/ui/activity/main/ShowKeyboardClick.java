/*
 * Click handler that asks UIHelper to show the system keyboard for the activity's autoTextView,
 * whichever view was clicked.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import com.brivofen.core.util.UIHelper;

/**
 * 展示键盘
 */
final class ShowKeyboardClick implements View.OnClickListener {
    final SaleScanPriceActivity activity;

    ShowKeyboardClick(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.showSystemKeyBoard(activity.autoTextView);
    }
}
