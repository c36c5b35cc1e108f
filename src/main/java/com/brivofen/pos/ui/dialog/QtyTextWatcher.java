/*
 * Text watcher on the quantity entry that shows the running total quantity in the fragment's
 * label. When the helix price setting is on, it also refills the price field with the price for
 * that total. Only afterTextChanged does any work.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PriceInfo;

final class QtyTextWatcher implements TextWatcher {
    final SaleProductDialogFragment fragment;

    QtyTextWatcher(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String numStr = s.toString();
        double delta;
        try {
            // Empty or unparseable input is read as 0, so the label falls back to the existing
            // quantity.
            delta = Double.parseDouble(StringUtils.isEmpty(numStr) ? "0" : numStr);
        } catch (NumberFormatException e) {
            delta = 0;
        }
        if (fragment.saleItem != null) {
            // The typed value is added to the item's existing quantity, e.g. 4 already held plus 2
            // typed shows (6).
            double total = fragment.saleItem.getQtyNoSpec(fragment.unitType) + delta;
            fragment.quantityText.setText(fragment.getString(R.string.pro_quantity_fixed) + "(" + MoneyFormat.formatDouble(total) + ")");
            if (fragment.conf.mSaleEnableHelixPrice) {
                PriceInfo priceInfo = fragment.saleItem.getHelixPrice(total, fragment.conf.mSaleEnablePromoPriceDiscount, fragment.conf.mSaleEnableHelixPrice, fragment.conf.mSaleOrderCurrencyRelativeBaseRate,true,null);
                // A null price result leaves the price field unchanged.
                if (priceInfo != null) {
                    fragment.priceEditor.getEditText().setText(MoneyFormat.formatDouble(priceInfo.soPrice));
                    // The whole price is selected so that the next key press replaces it.
                    fragment.priceEditor.getEditText().setSelection(0, fragment.priceEditor.getValue().length());
                }
            }
        }
    }
}
