/*
 * RecyclerView adapter showing ticket format icons, where the row at selectedPosition is marked
 * selected and gets a check image and a translucent overlay. A TicketModeClickListener is attached
 * to each row while a callback is set, built with that row's position and bean.
 */
package com.brivofen.pos.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.api.bean.TicketFormatBean;
import com.brivofen.pos.R;

import java.util.List;

public class TicketModeAdapter extends RecyclerView.Adapter
{
    private List<TicketFormatBean> tickets;
    private TicketModeCallback listener;

    private int selectedPosition;

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so no rows are bound.
        return tickets == null ? 0 : tickets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int p)
    {
        final TicketModeViewHolder mHolder = (TicketModeViewHolder)holder;

        TicketFormatBean memo = tickets.get(p);
        mHolder.ticketImage.setImageResource(memo.iconResId);

        if (listener != null) {
            mHolder.itemView.setOnClickListener(new TicketModeClickListener(this, p, memo));
        }

        boolean had = selectedPosition == p;
        mHolder.itemView.setSelected(had);
        mHolder.selectImage.setVisibility(had ? View.VISIBLE : View.GONE);
        // Color 0 is fully transparent, clearing the overlay on rows that were selected before
        // being recycled.
        mHolder.selectFrame.setBackgroundColor(had ? Color.parseColor("#15000000") : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.item_ticket_mode, parent, false);
		TicketModeViewHolder mHolder = new TicketModeViewHolder(this, view);
		return mHolder;
    }
}
