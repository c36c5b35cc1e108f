/*
 * QuickSaleDialog callbacks: cancel, or select with the dialog and its filled result.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;

public interface KeypadDialogListener {
    void onCancelClick();

    void onSelectClick(Dialog quickDiscountDialog, QuickSaleResult dialogResult);
}
