/*
 * RecyclerView holder for a color row in StockAdapter. It keeps the pro_color TextView, so binding
 * reuses it instead of searching the view tree.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

class StockColorViewHolder extends RecyclerView.ViewHolder
{
    final StockAdapter adapter;
    TextView colorView;

    public StockColorViewHolder(StockAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        this.colorView = ((TextView)view.findViewById(R.id.pro_color));
    }
}
