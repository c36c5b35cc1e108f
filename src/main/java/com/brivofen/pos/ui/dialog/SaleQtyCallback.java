/*
 * Result handler for a quantity-change permission check. On success, a zero quantity asks whether
 * to delete before the discount check, and other quantities go straight to it. On refusal, the
 * saved stock number is restored.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.LoginResultListener;

final class SaleQtyCallback implements LoginResultListener {
    final SaleProductDialogFragment fragment;

    SaleQtyCallback(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), msg);
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            if (fragment.saleItem.number == 0) {
                AlertDialog2 dialog = AlertDialog2.createConfirm(fragment.getActivity(), fragment.getString(R.string.the_sales_quantity_are_you_sure_to_delete), new ConfirmDeleteListener(this));
                // The prompt cannot be closed with the back key or by touching outside it, so only
                // its buttons end it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                fragment.checkDiscount();
            }
        } else {
            // 不允许修改，恢复原值
            SaleProductDialogFragment.setUnitNumber(fragment.unitType, fragment.stockNumber, fragment.saleItem);
            fragment.saleItem.total = fragment.saleItem.number * fragment.saleItem.price;
        }
    }

}
