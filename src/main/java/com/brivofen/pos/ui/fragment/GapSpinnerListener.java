/*
 * Saves the chosen label gap under PosLabelGap whenever the gap spinner selection changes;
 * clearing the selection saves nothing.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class GapSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LabelSettingFragment fragment;

    GapSpinnerListener(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
        // The selected item is cast to String, so the spinner's adapter has to hold strings.
        this.fragment.settings.saveSettingValue("PosLabelGap", (String) this.fragment.gapSpinner.getSelectedItem());
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
