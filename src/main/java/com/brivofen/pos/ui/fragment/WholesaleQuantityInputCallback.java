/*
 * Applies an edited quantity to a wholesale line after an authorisation login succeeds; a failed
 * login does nothing. A weighed item is removed instead. On a return priced by sales order, a
 * quantity below returnMaxNumber is refused with a toast. Otherwise the quantity is written to the
 * editor and the item, a sound plays, the line is marked as authorised and redrawn.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.LoginResultListener;
import com.brivofen.widget.NumericEditor;

final class WholesaleQuantityInputCallback implements LoginResultListener {

    final WholesaleFragment fragment;
    final PreSaleItem item;
    final int position;
    final double quantity;
    final NumericEditor editor;

    WholesaleQuantityInputCallback(final WholesaleFragment fragment, final PreSaleItem item, final int position, final double quantity, final NumericEditor editor) {
        this.fragment = fragment;
        this.item = item;
        this.position = position;
        this.quantity = quantity;
        this.editor = editor;
    }

    @Override
    public void showMessage(String str) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), str);
    }

    @Override
    public void onResult(boolean isLogin) {
        if (isLogin) {
            if (item.needWeighted == 1) {
                WholesaleFragment.removeItem(fragment, position);
                return;
            }
            // For example, with quantity 2 and returnMaxNumber 5, 2 < 5 triggers the toast. The
            // editor is set to "3.0" (2.0 + 1, concatenated with ""), and the item itself is not
            // changed.
            if (item.returnBySoPrice && quantity < item.returnMaxNumber) {
                ToastUtil.getInstance().showToast(fragment.getContext(), fragment.getString(R.string.returned_more_than_sale_quantity));
                editor.setValue(quantity + 1 + "");
            } else {
                editor.setValue(MoneyFormat.formatDouble(quantity));
                // Moving the cursor to the end lets further typing append to the formatted value.
                editor.getEditText().setSelection(editor.getValue().length());
                WholesaleFragment.setItemQuantity(fragment.specIndex, quantity, item);
                KFTApplication.getInstance().playSoundSaleMinus();
                item.authSale = 1;
                fragment.printSaleItem(item, position);
            }
        }
    }
}
