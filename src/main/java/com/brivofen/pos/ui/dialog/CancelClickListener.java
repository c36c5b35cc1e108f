/*
 * Click handler that closes the referenced money-input dialog by calling its close method
 * directly, with no callback or check first.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final MultipleMoneyInputDialog dialog;

    CancelClickListener(MultipleMoneyInputDialog multipleMoneyInputDialog) {
        this.dialog = multipleMoneyInputDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.close();
    }
}
