/*
 * Forwards the checked radio button id of a return type group to the product dialog's
 * setReturnType, unchanged.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.RadioGroup;

final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final SaleProductDialogFragment dialog;

    RadioCheckedListener(SaleProductDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkid) {
        dialog.setReturnType(checkid);
    }
}
