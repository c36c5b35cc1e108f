/*
 * RecyclerView holder for a daily sale report row. It keeps the single TextView found by the tv
 * ID, so binding writes straight to it.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.pos.R;

class DailySaleReportViewHolder extends RecyclerView.ViewHolder
{
    final DailySaleReportAdapter adapter;
    TextView textView;

    public DailySaleReportViewHolder(DailySaleReportAdapter dailySaleReportAdapter, View view)
    {
        super(view);
        this.adapter = dailySaleReportAdapter;
        this.textView = ((TextView)view.findViewById(R.id.tv));
    }
}
