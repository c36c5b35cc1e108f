/*
 * On a template spinner change, saves the item text under PosLabelTemplate, makes the selected
 * position the fragment's templateIndex and redraws the preview.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

final class TemplateSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LabelSettingFragment fragment;

    TemplateSpinnerListener(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View v, int pos, long id) {
        this.fragment.settings.saveSettingValue("PosLabelTemplate", (String) this.fragment.templateSpinner.getSelectedItem());
        // templateIndex takes the adapter position, the same index the two template buttons set
        // directly.
        this.fragment.templateIndex = pos;
        this.fragment.refreshPreview();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
