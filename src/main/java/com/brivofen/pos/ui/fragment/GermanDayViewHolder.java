/*
 * Caches the three text cells and the divider of one GermanDayAdapter row, so rebinding skips
 * findViewById.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

final class GermanDayViewHolder {
    TextView centerView;
    final GermanDayAdapter adapter;
    TextView rightView;
    TextView leftView;
    View lineView;

    GermanDayViewHolder(GermanDayAdapter adapter) {
        this.adapter = adapter;
    }
}
