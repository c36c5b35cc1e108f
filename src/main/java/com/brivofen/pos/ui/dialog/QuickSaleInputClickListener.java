/*
 * Tapping the quantity field hides the system keyboard, using the product number field, so the
 * custom keypad is used for input instead.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.UIHelper;

final class QuickSaleInputClickListener implements View.OnClickListener {
    final QuickSaleDialog dialog;

    QuickSaleInputClickListener(QuickSaleDialog quickSaleDialog) {
        dialog = quickSaleDialog;
    }

    @Override
    public final void onClick(View view) {
        UIHelper.hideSystemKeyBoard(dialog.productNumberInput);
    }
}
