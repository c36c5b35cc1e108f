/*
 * Caches the line and the three text views of one day report row for reuse when GermanDayAdapter2
 * rebinds a recycled row.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

final class GermanDayViewHolder2
{
    final GermanDayAdapter2 adapter;
    TextView centerView;
    TextView leftView;
    View lineView;
    TextView rightView;

    GermanDayViewHolder2(GermanDayAdapter2 germandayadapter)
    {
        adapter = germandayadapter;
    }
}
