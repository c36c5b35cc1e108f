/*
 * Switches the label preview to the first template by setting templateIndex to 0, moving the
 * template spinner to match and redrawing the preview.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class FirstTemplateClickListener implements View.OnClickListener {
    final LabelSettingFragment fragment;

    FirstTemplateClickListener(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.templateIndex = 0;
        this.fragment.templateSpinner.setSelection(this.fragment.templateIndex);
        this.fragment.refreshPreview();
    }
}
