/*
 * Callback that receives the input text when InputDialog's confirm passes validation.
 */
package com.brivofen.pos.ui.dialog;

public interface OnConfirmListener {
    void onConfirmClick(String inputText);
}
