/*
 * Runs after an authorisation login triggered by a quantity change on a wholesale line; a failed
 * login does nothing. On success, a weighed item is removed outright. Otherwise the new quantity
 * is applied with setItemQuantity. Any result other than 0 or -1 marks the line as authorised and
 * redraws it. A result of 0 or -1 opens a dialog where WholesaleDeleteConfirmListener restores
 * originalQuantity and WholesaleDeleteCancelListener deletes the line.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.LoginResultListener;
import com.brivofen.widget.NumericEditor;

final class WholesaleQuantityCheckCallback implements LoginResultListener {

    final WholesaleFragment fragment;
    final PreSaleItem item;
    final int position;
    final double quantity;
    final NumericEditor editor;
    /**
     * Quantity before the edit; WholesaleDeleteConfirmListener rolls back to it.
     */
    final double originalQuantity;

    WholesaleQuantityCheckCallback(final WholesaleFragment fragment, final PreSaleItem item, final int position, final double quantity, final NumericEditor editor, final double originalQuantity) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
        this.quantity = quantity;
        this.editor = editor;
        this.originalQuantity = originalQuantity;
    }

    @Override
    public void showMessage(String str) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), str);
    }

    @Override
    public void onResult(boolean isLogin) {
        if (isLogin) {
            // Weighed items skip quantity handling and are removed at once.
            if (item.needWeighted == 1) {
                WholesaleFragment.removeItem(fragment, position);
                return;
            }
            double status = WholesaleFragment.setItemQuantity(fragment.specIndex, quantity, item);
            if(status != 0 && status != -1){
                item.authSale = 1;
                fragment.printSaleItem(item, position);
            }else{
                // ask whether to restore the previous quantity or delete the item
                AlertDialog2 alertDialog = AlertDialog2.createConfirmWithListeners(fragment.getActivity(),
                        fragment.getString(R.string.the_sales_quantity_are_you_sure_to_delete),
                        new WholesaleDeleteConfirmListener(this),
                        new WholesaleDeleteCancelListener(this));
                alertDialog.enablePerformClick();
                // Back-press and outside-tap cancelling are both disabled, so the user must choose
                // to restore or to delete before the dialog closes.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.styleButton(2);
                alertDialog.show();
            }
        }
    }
}
