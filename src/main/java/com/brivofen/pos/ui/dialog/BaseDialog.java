/*
 * A final Dialog subclass with only a protected no-argument constructor.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;

public final class BaseDialog extends Dialog {
    protected BaseDialog() {
        super(null);
    }
}
