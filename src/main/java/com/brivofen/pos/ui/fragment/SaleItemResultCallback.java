/*
 * Runs after an authorization check for a sale item's quantity change. Items with needWeighted
 * equal to 1 are deleted outright. Other items get the new quantity in the editor, have it applied
 * for the fragment's current unit, are marked as authorized and are submitted. An invalid result
 * does nothing, and messages appear as toasts.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.LoginResultListener;
import com.brivofen.widget.NumericEditor;

final class SaleItemResultCallback implements LoginResultListener {
    final SaleFragment fragment;
    final PreSaleItem item;
    final int position;
    final double quantity;
    final NumericEditor editor;

    SaleItemResultCallback(SaleFragment fragment, PreSaleItem item, int position, double quantity, NumericEditor editor) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
        this.quantity = quantity;
        this.editor = editor;
    }

    @Override
    public final void showMessage(String msg) {
        ToastUtil.getInstance().showToast(this.fragment.getActivity(), msg);
    }

    @Override
    public final void onResult(boolean valid) {
        if (valid) {
            if (this.item.needWeighted == 1) {
                this.fragment.deleteItem(this.position);
            } else {
                // A return may not exceed the quantity that was sold
                if (this.item.returnBySoPrice && this.quantity < this.item.returnMaxNumber) {
                    ToastUtil.getInstance().showToast(this.fragment.getContext(), this.fragment.getString(R.string.returned_more_than_sale_quantity));
                    this.editor.setValue("" + (this.quantity + 1.0));
                    return;
                }

                this.editor.setValue(MoneyFormat.formatDouble(this.quantity));
                // Moves the cursor to the end of the newly written value.
                this.editor.getEditText().setSelection(this.editor.getValue().length());
                SaleFragment.applyNumber(this.fragment.unitIndex, this.quantity, this.item);
                KFTApplication.getInstance().playSoundSaleMinus();
                // authSale is set before submitItem so the submitted item carries the authorized
                // flag.
                this.item.authSale = 1;
                this.fragment.submitItem(this.item, this.position);
            }
        }

    }
}
