/*
 * On confirm, passes the raw input text to the dialog's callback, if one is set. It then closes
 * the dialog unless disableDismissOnConfirm was called.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class MoneyInputConfirmListener implements View.OnClickListener {
    final MoneyInputDialog dialog;

    MoneyInputConfirmListener(MoneyInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The text is passed unparsed, so the callback owns any number parsing.
        if (dialog.callback != null)
            dialog.callback.onInputConfirmed(dialog.self, dialog.inputEditText.getText().toString());
        if (dialog.dismissOnConfirm)
            dialog.close();
    }
}
