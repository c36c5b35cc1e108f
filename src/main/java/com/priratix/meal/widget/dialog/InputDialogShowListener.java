/*
 * Show listener that calls showKeyboard once the dialog appears, which focuses the input field and
 * opens the soft keyboard for it.
 */
package com.priratix.meal.widget.dialog;

import android.content.DialogInterface;

/**
 * InputDialog 展示 监听
 */
final class InputDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * InputDialog
     * @see com.priratix.meal.widget.dialog.InputDialog
     */
    private final InputDialog dialog;


    InputDialogShowListener(InputDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.showKeyboard();
    }

}
