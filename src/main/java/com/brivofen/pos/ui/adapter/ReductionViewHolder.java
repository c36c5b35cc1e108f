/*
 * RecyclerView holder for a SaleReductionAdapter row that caches its single text view, id tv, so
 * each bind can set the text without another lookup.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

final class ReductionViewHolder extends RecyclerView.ViewHolder
{

    TextView label;
    final SaleReductionAdapter adapter;

    public ReductionViewHolder(SaleReductionAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        label = (TextView) itemView.findViewById(R.id.tv);

    }
}
