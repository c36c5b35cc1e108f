/*
 * Callback pair for a dialog's cancel and confirm actions, without arguments.
 */
package com.brivofen.pos.ui.dialog;

public interface DialogActionListener {
    void onCancel();

    void onConfirm();
}
