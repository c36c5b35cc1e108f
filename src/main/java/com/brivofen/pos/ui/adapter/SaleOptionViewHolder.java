/*
 * Holder for one sale-option row's root, background container, label and value views, filled by
 * SaleOptionAdapter.getView and kept as the row's tag.
 */
package com.brivofen.pos.ui.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SaleOptionViewHolder
{
    public SaleOptionViewHolder(SaleOptionAdapter adapter)
    {
        this.adapter = adapter;
    }

    public LinearLayout root;
    public RelativeLayout container;
    public TextView label;
    public TextView value;
    final SaleOptionAdapter adapter;
}
