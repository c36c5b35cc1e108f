/*
 * RecyclerView holder for a quick-pay row that looks up its icon and label views, ids iv and tv,
 * once at creation so each later bind needs no new layout search.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.pos.R;

final class QuickPayViewHolder extends RecyclerView.ViewHolder
{
    ImageView icon;
    TextView label;
    final QuickPaysAdapter adapter;

    public QuickPayViewHolder(QuickPaysAdapter adapter, View view)
    {
        super(view);
        this.adapter = adapter;
        icon = (ImageView)view.findViewById(R.id.iv);
        label = (TextView)view.findViewById(R.id.tv);
    }
}
