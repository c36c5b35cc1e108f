/*
 * Boolean callback that starts weighing through the static SaleDialog2.startWeighing, whatever
 * value it receives.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.pos.label.BooleanCallback;

final class WeigherReadyCallback implements BooleanCallback {
    private final SaleDialog2 dialog;

    WeigherReadyCallback(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void call(boolean success) {
        SaleDialog2.startWeighing();
    }
}
