/*
 * Receives the print-settings dialog's dismiss event and does nothing with it, because the margins
 * and the multiple are already saved as they change.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.DialogInterface;

final class PrintSettingDismissListener implements DialogInterface.OnDismissListener{
    final LabelPrintClickListener parent;

    PrintSettingDismissListener(LabelPrintClickListener parent){
        this.parent=parent;
    }
    @Override
    public void onDismiss(DialogInterface dialog)
    {
    }
}
