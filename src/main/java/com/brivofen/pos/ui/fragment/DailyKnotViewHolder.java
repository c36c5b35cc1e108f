/*
 * Holds one row's icon, name and two value views, so DailyKnotAdapter can rebind recycled rows
 * without repeated findViewById lookups.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class DailyKnotViewHolder {
    final DailyKnotAdapter adapter;
    TextView nameView;
    TextView value2View;
    TextView valueView;
    ImageView iconView;

    DailyKnotViewHolder(DailyKnotAdapter adapter) {
        this.adapter = adapter;
    }
}
