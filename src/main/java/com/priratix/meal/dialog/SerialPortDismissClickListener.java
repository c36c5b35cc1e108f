/*
 * Closes SerialPortDialog when its dismiss button is clicked. Nothing else happens on the click.
 */
package com.priratix.meal.dialog;

import android.view.View;

final class SerialPortDismissClickListener implements View.OnClickListener {
    private final SerialPortDialog dialog;

    SerialPortDismissClickListener(SerialPortDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
