/*
 * RecyclerView holder for a sale-head row. It caches the root layout, the value text with id
 * etValue and the suffix text at creation, so binding code can restyle and fill them without
 * repeated findViewById calls.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.pos.R;

final class SaleHeadViewHolder extends RecyclerView.ViewHolder
{

    LinearLayout root;
    TextView value;
    TextView suffix;
    final SaleHeadAdapter adapter;

    public SaleHeadViewHolder(SaleHeadAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        root = (LinearLayout) itemView.findViewById(R.id.root);
        value = (TextView) itemView.findViewById(R.id.etValue);
        suffix = (TextView) itemView.findViewById(R.id.tvSuffix);

    }
}
