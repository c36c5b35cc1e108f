/*
 * Responds to a unit chosen in the edit dialog by writing its multiplier into the unit view, then
 * focusing and selecting the quantity field with the unit name as its hint, so the watchers and
 * confirm use the new multiplier.
 */
package com.brivofen.pos.ui.activity.stock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;

final class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    final EditStockSubscriber editor;
    final TextView unitView;
    final EditText quantityView;

    UnitSpinnerListener(EditStockSubscriber editor, TextView unitView, EditText quantityView) {
        this.editor = editor;
        this.unitView = unitView;
        this.quantityView = quantityView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        double guigeDou = 1;
        // The position indexes unitKeys and unitNames together; any key other than the three
        // packing units keeps the multiplier 1.
        String selectedUnit = editor.activity.unitKeys.get(position);
        switch (selectedUnit) {
            case "BagUnit":
                guigeDou = editor.stock.product.packingBag;
                break;
            case "BigBagUnit":
                guigeDou = editor.stock.product.packingBigBag;
                break;
            case "BoxUnit":
                guigeDou = editor.stock.product.packingBox;
                break;
        }

        // A packing size of 0 or less falls back to 1: packingBox 24 shows "24", while 0 shows
        // "1".
        if (guigeDou <= 0) guigeDou = 1;
        unitView.setText(MoneyFormat.formatDouble(guigeDou));
        quantityView.requestFocus();
        // Selecting the whole text lets the next typed value replace it.
        quantityView.setSelection(0, quantityView.length());
        quantityView.setHint(editor.activity.unitNames.get(position));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
