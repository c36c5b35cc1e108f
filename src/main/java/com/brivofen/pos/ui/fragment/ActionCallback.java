/*
 * Single-method callback that a caller runs once the user confirms an action.
 */
package com.brivofen.pos.ui.fragment;

public interface ActionCallback {
    void onConfirm();
}
