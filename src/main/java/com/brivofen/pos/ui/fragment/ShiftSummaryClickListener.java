/*
 * Click handler that submits the shift through ShiftLogFragment.submitShift, skipping any click
 * that FastDoubleClickUtil reports as a fast double click.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.FastDoubleClickUtil;

final class ShiftSummaryClickListener implements View.OnClickListener {
    final ShiftLogFragment fragment;

    ShiftSummaryClickListener(ShiftLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!FastDoubleClickUtil.isFastDoubleClick()) {
            ShiftLogFragment.submitShift(fragment);
        }
    }
}
