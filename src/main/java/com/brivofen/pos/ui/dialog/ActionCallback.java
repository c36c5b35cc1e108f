/*
 * Single-method callback a caller implements to react when an action is confirmed.
 */
package com.brivofen.pos.ui.dialog;

public interface ActionCallback {

    void onConfirm();
}
