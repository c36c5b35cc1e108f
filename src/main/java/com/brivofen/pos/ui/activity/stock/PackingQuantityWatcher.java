/*
 * Recomputes the total shown in the stock edit dialog on every quantity change, as the quantity
 * times the unit multiplier. It runs alongside BaseQuantityWatcher on the same field with the same
 * formula.
 */
package com.brivofen.pos.ui.activity.stock;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;

final class PackingQuantityWatcher implements TextWatcher {
    final EditStockSubscriber editor;
    final TextView unitView;
    final EditText quantityView;
    final TextView totalView;

    PackingQuantityWatcher(EditStockSubscriber editor, TextView unitView, EditText quantityView, TextView totalView) {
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
            // An empty unit view counts as a multiplier of 1.
            double guigeDou = StringUtils.isEmpty(guigeStr) ? 1 : Double.parseDouble(guigeStr);
            double numberDou = Double.parseDouble(quantityView.getText().toString());
            // For example, a box multiplier of "24" and a quantity of "2" give 48.
            double total = guigeDou * numberDou;
            totalView.setText(MoneyFormat.formatDouble(total));
        } catch (Exception e) {
            totalView.setText("");
        }
    }
}
