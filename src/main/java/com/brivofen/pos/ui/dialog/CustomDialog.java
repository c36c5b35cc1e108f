/*
 * Dialog subclass whose show and dismiss overrides simply pass through to the platform Dialog
 * behaviour.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;

public final class CustomDialog extends Dialog {

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }

    protected CustomDialog() {
        super(null);
    }
}
