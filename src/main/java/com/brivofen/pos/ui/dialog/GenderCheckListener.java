/*
 * Forwards radio-group changes to CustomerDialog.onGenderChanged, which sets the gender flag only
 * for the male and female button ids.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.RadioGroup;

final class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final CustomerDialog owner;

    GenderCheckListener(CustomerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        this.owner.onGenderChanged(checkedId);
    }
}
