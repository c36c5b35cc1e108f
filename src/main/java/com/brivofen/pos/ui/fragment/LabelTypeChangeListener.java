/*
 * Saves the label type when the type radio group changes, "1" for the QR code button and "0"
 * otherwise, then refreshes the label texts.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.RadioGroup;

import com.brivofen.pos.R;

final class LabelTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final LabelSettingFragment fragment;

    LabelTypeChangeListener(LabelSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_QRCode) {
            this.fragment.settings.saveSettingValue("PosLabelType", String.valueOf(1));
        } else {
            // Any other id, including -1 when the group is cleared, stores type 0.
            this.fragment.settings.saveSettingValue("PosLabelType", String.valueOf(0));
        }
        this.fragment.refreshLabelTexts();
    }
}
