/*
 * Forwards the checked radio button id to PrintSettingFragment.selectEscType on each change in the
 * print type group; that method maps the id to an ESC type.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.RadioGroup;

final class PrintTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final PrintSettingFragment fragment;

    PrintTypeChangeListener(final PrintSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        this.fragment.selectEscType(checkedId);
    }
}
