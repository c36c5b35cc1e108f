/*
 * Closes the money dialog when its cancel button is clicked. close also hides the soft keyboard.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class MoneyInputCancelListener implements View.OnClickListener {
    final MoneyInputDialog dialog;

    MoneyInputCancelListener(MoneyInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.close();
    }
}
