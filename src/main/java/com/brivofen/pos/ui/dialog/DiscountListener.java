package com.brivofen.pos.ui.dialog;

/**
 * The keypad dialog's listener (cancel, or the entered fields) under the name that the restaurant
 * sale screen gives it.
 */
public interface DiscountListener extends KeypadDialogListener {
}
