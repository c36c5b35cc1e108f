/*
 * Click listener for the dialog's close icon that calls closeDialog, so the keyboard is hidden
 * before the dialog is dismissed.
 */
package com.priratix.meal.widget.dialog;

import android.view.View;

/**
 * InputDialog 关闭 监听
 */
final class InputDialogCloseListener implements View.OnClickListener {
    /**
     * InputDialog
     * @see com.priratix.meal.widget.dialog.InputDialog
     */
    private final InputDialog dialog;


    InputDialogCloseListener(InputDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        dialog.closeDialog();
    }
}
