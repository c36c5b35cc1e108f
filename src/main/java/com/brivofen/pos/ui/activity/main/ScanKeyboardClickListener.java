/*
 * Click handler for the scan keyboard icon. It shows the barcode image, makes the icon unclickable
 * and hides the soft keyboard for the search box. ScanTouchListener calls performClick on this
 * icon after a double tap.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;

final class ScanKeyboardClickListener implements View.OnClickListener {
    final SaleActivity activity;

    ScanKeyboardClickListener(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
        activity.ivScanKeyboard.setClickable(false);
        UIHelper.hideSystemKeyBoard(activity.autoTextView);
    }
}
