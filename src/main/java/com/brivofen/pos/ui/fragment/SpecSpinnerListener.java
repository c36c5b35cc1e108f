/*
 * Saves the selected label size spec, then splits it into width and height, which are saved
 * separately under PosLabelWidth and PosLabelHeight.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.core.util.StringUtils;

final class SpecSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LabelSettingFragment fragment;

    SpecSpinnerListener(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
        String value = this.fragment.specSpinner.getSelectedItem().toString();
        this.fragment.settings.saveSettingValue("PosLabelSpec", value);
        // The raw value is saved before this default applies, so an empty spec stores an empty
        // PosLabelSpec but still a width of 70 and a height of 40.
        if (StringUtils.isEmpty(value)) {
            value = "1-70*40";
        }
        // spec format: "<index>-<width>*<height>"
        String[] values = value.split("-")[1].split("\\*");
        int w = Integer.parseInt(values[0]);
        int h = Integer.parseInt(values[1]);
        this.fragment.settings.saveSettingValue("PosLabelWidth", String.valueOf(w));
        this.fragment.settings.saveSettingValue("PosLabelHeight", String.valueOf(h));
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
