/*
 * Caches the child views of one daily report row, so a recycled row is rebound without repeating
 * the findViewById lookups.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class DailyKnotViewHolder2
{
    final DailyKnotAdapter2 adapter;
    ImageView iconView;
    TextView nameView;
    TextView valueView;
    TextView value2View;

    DailyKnotViewHolder2(DailyKnotAdapter2 dailyknotadapter)
    {
        adapter = dailyknotadapter;
    }
}
