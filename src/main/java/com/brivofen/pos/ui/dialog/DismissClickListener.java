/*
 * Click handler that closes the money-input dialog by calling close directly, the same way the
 * cancel handler does.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final MultipleMoneyInputDialog dialog;

    DismissClickListener(MultipleMoneyInputDialog multipleMoneyInputDialog) {
        this.dialog = multipleMoneyInputDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.close();
    }
}
