/*
 * Stores the label printer brand whenever the brand spinner selection changes, saving the selected
 * position as a string under PosLabelBrand.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class BrandSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LabelSettingFragment fragment;

    BrandSpinnerListener(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
        // PrintClickListener later parses this saved position and compares it with PrinterBrand
        // codes to choose a print path.
        this.fragment.settings.saveSettingValue("PosLabelBrand", String.valueOf(this.fragment.brandSpinner.getSelectedItemPosition()));
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
