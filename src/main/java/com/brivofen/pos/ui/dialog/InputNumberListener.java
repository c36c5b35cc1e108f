/*
 * Receives the number dialog's cancel, or its entered text together with a flag set by the whole
 * button.
 */
package com.brivofen.pos.ui.dialog;

public interface InputNumberListener {
    void onCancelClick();

    void onSelectClick(String number, boolean isWholeSelected);
}
