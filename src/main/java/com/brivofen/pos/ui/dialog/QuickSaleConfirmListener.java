/*
 * OK-button handler: copies the four fields into the dialog's single result object, which is
 * reused on each click, and passes it to onSelectClick.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class QuickSaleConfirmListener implements View.OnClickListener {
    final QuickSaleDialog dialog;

    QuickSaleConfirmListener(QuickSaleDialog quickSaleDialog) {
        dialog = quickSaleDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.result.quantity = dialog.quantityInput.getText().toString();
        dialog.result.productNumber = dialog.productNumberInput.getText().toString();
        // Only the titles are trimmed; the quantity and the product number go as typed.
        dialog.result.title = dialog.titleInput.getText().toString().trim();
        dialog.result.secondaryTitle = dialog.titleInput2.getText().toString().trim();
        if (dialog.listener != null) {
            dialog.listener.onSelectClick(dialog.self, dialog.result);
        }
        // With dismissOnConfirm left true, the dialog closes after the listener has run.
        if (dialog.dismissOnConfirm) {
            dialog.dismissAndHideKeyboard();
        }
    }
}
