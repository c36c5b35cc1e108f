/*
 * Receives the success flag of a LoginResultListener check for a quantity change on one sale row.
 * On success, a weighted item is deleted outright. Otherwise the new quantity is applied through
 * SaleFragment.applyNumber: a result of 0 or -1 opens a confirm dialog whose buttons either
 * restore oldQuantity or delete the row, and any other result updates the editor, marks the item
 * authorized and submits it. A false flag does nothing.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.LoginResultListener;
import com.brivofen.widget.NumericEditor;

final class SaleQuantityConfirmListener implements LoginResultListener {
    final SaleFragment fragment;
    final PreSaleItem item;
    final int position;
    final double quantity;
    final NumericEditor editor;
    /**
     * The editor text and oldQuantity are kept so that RestoreQuantityListener can put both back.
     */
    final double oldQuantity;

    SaleQuantityConfirmListener(SaleFragment fragment, PreSaleItem item,
                                int position, double quantity, NumericEditor editor,
                                double oldQuantity) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
        this.quantity = quantity;
        this.editor = editor;
        this.oldQuantity = oldQuantity;
    }

    @Override
    public final void showMessage(String message) {
        // Messages raised during the check are shown as toasts on the fragment's activity.
        ToastUtil.getInstance().showToast(fragment.getActivity(), message);
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            // A needWeighted value of 1 skips all quantity handling and removes the row at
            // position at once.
            if (item.needWeighted == 1) {
                // Weighted items are deleted directly
                fragment.deleteItem(position);
                return;
            }

            // Apply the new quantity to the item
            double num = SaleFragment.applyNumber(fragment.unitIndex, quantity, item);
            KFTApplication.getInstance().playSoundSaleMinus();
            // At this point the item already holds the new quantity, so the restore button has to
            // reapply oldQuantity as well as reset the editor.
            if (num == 0 || num == -1) {
                // Ask to delete the sale item
                AlertDialog2 alertDialog2 = AlertDialog2.createConfirmWithListeners(fragment.getActivity(),
                                                                                    fragment.getString(R.string.the_sales_quantity_are_you_sure_to_delete),
                                                                                    new RestoreQuantityListener(this),
                                                                                    new ReloadSaleListener(this));
                // Back presses and outside touches are blocked, so only one of the two buttons
                // closes the dialog.
                alertDialog2.enablePerformClick();
                alertDialog2.setCancelable(false);
                alertDialog2.setCanceledOnTouchOutside(false);
                alertDialog2.styleButton(2);
                alertDialog2.show();
                return;
            }

            // Show the formatted quantity
            editor.setValue(MoneyFormat.formatDouble(quantity));
            // Placing the cursor at the end of the new text keeps further typing after the shown
            // number.
            editor.getEditText().setSelection(editor.getValue().length());

            // Mark the sale as authorized
            item.authSale = 1;

            // authSale is set to 1 only on this path, after the check succeeded and the quantity
            // was kept.
            fragment.submitItem(item, position);
        }
    }
}
