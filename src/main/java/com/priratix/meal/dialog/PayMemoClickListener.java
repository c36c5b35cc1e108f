/*
 * Handles the memo button on the pay dialog. Order mode prints the sale order at once, with no
 * paid check here. Other modes open a MemosDialog docked on the left. The memos picked there go to
 * PayMemoSelectListener, which writes them into the pay dialog's memoText.
 */
package com.priratix.meal.dialog;

import android.view.View;

import com.brivofen.pos.R;

final class PayMemoClickListener implements View.OnClickListener {
    final PayDialog dialog;

    PayMemoClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Kitchen mode sets printType 1 here, while PayPrintClickListener sets 0 before calling
        // printSaleOrder.
        if (dialog.mode == PayDialog.MODE_ORDER) {
            dialog.saleOrder.printType = 1;
            PayDialog.printSaleOrder(dialog, dialog.saleOrder);
            return;
        }
        String title = dialog.getString(R.string.memo);
        String tip = dialog.getString(R.string.input_memo);
        String tip2 = dialog.getString(R.string.confirm);
        MemosDialog memosDialog = new MemosDialog();
        memosDialog.setLeftSide();
        memosDialog.setTexts(title, tip2, tip);
        memosDialog.show(dialog.getActivity().getSupportFragmentManager(), "memos");
        // The select listener is given this click listener, not the dialog, and reaches the pay
        // dialog through its dialog field.
        memosDialog.setListener(new PayMemoSelectListener(this));
    }
}
