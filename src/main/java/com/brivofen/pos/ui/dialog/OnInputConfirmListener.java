/*
 * Receives the text typed in InputDialog2 when confirm is pressed, before the dialog closes.
 */
package com.brivofen.pos.ui.dialog;

public interface OnInputConfirmListener {
    void onInputConfirmed(String member);
}
