/*
 * Switches the scan keyboard icon to the barcode image, makes it unclickable and hides the system
 * keyboard for the auto text field.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;

final class ScanKeyboardClickListener implements View.OnClickListener {
    final WholesaleActivity activity;

    ScanKeyboardClickListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.ivScanKeyboard.setImageResource(R.mipmap.ic_barcode);
        // ProductInputDialogListener checks this flag, so once it is false closing that dialog no
        // longer refocuses the auto text field.
        this.activity.ivScanKeyboard.setClickable(false);
        UIHelper.hideSystemKeyBoard(this.activity.autoTextView);
    }
}
