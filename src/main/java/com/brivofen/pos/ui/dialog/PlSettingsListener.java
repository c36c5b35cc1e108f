/*
 * Listener type for PlSettingsDialog.create; it declares no methods.
 */
package com.brivofen.pos.ui.dialog;

public interface PlSettingsListener {
}
