/*
 * RecyclerView holder for a ticket row. It looks up the row's three text views and two image views
 * once, when the holder is created, and keeps the TicketAdapter it was given.
 */
package com.brivofen.pos.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.pos.R;

final class TicketViewHolder extends RecyclerView.ViewHolder {
    final TicketFragment.TicketAdapter adapter;
    TextView titleView;
    TextView subtitleView;
    TextView amountView;
    ImageView iconView;
    ImageView actionView;

    TicketViewHolder(TicketFragment.TicketAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        // The ids tv0, tv1 and tv2 become the title, subtitle and amount views, and iv0 and iv1
        // become the icon and action views.
        titleView = (TextView) view.findViewById(R.id.tv0);
        subtitleView = (TextView) view.findViewById(R.id.tv1);
        amountView = (TextView) view.findViewById(R.id.tv2);
        iconView = (ImageView) view.findViewById(R.id.iv0);
        actionView = (ImageView) view.findViewById(R.id.iv1);
    }
}
