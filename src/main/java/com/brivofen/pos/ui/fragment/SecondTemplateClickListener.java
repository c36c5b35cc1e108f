/*
 * Switches the label preview to the second template by setting templateIndex to 1, moving the
 * template spinner to match and redrawing the preview.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class SecondTemplateClickListener implements View.OnClickListener {
    final LabelSettingFragment fragment;

    SecondTemplateClickListener(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.templateIndex = 1;
        this.fragment.templateSpinner.setSelection(this.fragment.templateIndex);
        this.fragment.refreshPreview();
    }
}
