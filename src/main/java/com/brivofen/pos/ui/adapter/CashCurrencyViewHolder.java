/*
 * RecyclerView holder for a cash currency row. It caches the two TextViews found by the tv and tv1
 * IDs, so binding avoids repeated lookups.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

class CashCurrencyViewHolder extends RecyclerView.ViewHolder
{
    final CashCurrencyAdapter adapter;
    TextView text;
    TextView text1;

    public CashCurrencyViewHolder(CashCurrencyAdapter cashCurrencyAdapter, View view)
    {
        super(view);
        this.adapter = cashCurrencyAdapter;
        this.text = ((TextView)view.findViewById(R.id.tv));
        this.text1 = ((TextView)view.findViewById(R.id.tv1));
    }
}
