/*
 * Interface with no methods; it is the type of HoldOrderSysDialogFragment0's callback field.
 */
package com.brivofen.pos.ui.dialog;

public interface HoldOrderCallback {
}
