/*
 * Recomputes the total shown in the stock edit dialog whenever the quantity text changes, as the
 * quantity times the value in the unit view. It is attached to the dialog's quantity field next to
 * PackingQuantityWatcher, which computes the same total.
 */
package com.brivofen.pos.ui.activity.stock;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;

final class BaseQuantityWatcher implements TextWatcher {
    final EditStockSubscriber editor;
    final TextView unitView;
    final EditText quantityView;
    final TextView totalView;

    BaseQuantityWatcher(EditStockSubscriber editor, TextView unitView, EditText quantityView, TextView totalView) {
        this.editor = editor;
        this.unitView = unitView;
        this.quantityView = quantityView;
        this.totalView = totalView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        try {
            String guigeStr = unitView.getText().toString();
            // An empty unit text counts as 1, so the total then equals the quantity.
            double guigeDou = StringUtils.isEmpty(guigeStr) ? 1 : Double.parseDouble(guigeStr);
            double numberDou = Double.parseDouble(quantityView.getText().toString());
            // For example, unit text "12" and quantity "3" give 36, formatted by MoneyFormat.
            double total = guigeDou * numberDou;
            totalView.setText(MoneyFormat.formatDouble(total));
        } catch (Exception e) {
            totalView.setText("");
        }
    }
}
