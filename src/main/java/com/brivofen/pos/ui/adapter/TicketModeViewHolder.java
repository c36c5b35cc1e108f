/*
 * RecyclerView holder for a ticket mode row. It caches the ticket preview image, the selection
 * frame, and the selection image inside it.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivofen.pos.R;

class TicketModeViewHolder extends RecyclerView.ViewHolder
{
    final TicketModeAdapter adapter;
    FrameLayout selectFrame;
    ImageView selectImage;
    ImageView ticketImage;

    public TicketModeViewHolder(TicketModeAdapter ticketModeAdapter, View view)
    {
        super(view);
        this.adapter = ticketModeAdapter;
        this.ticketImage = ((ImageView)view.findViewById(R.id.iv_ticket));
        // fl_select must be a FrameLayout and the other two IDs ImageViews, or these casts throw.
        this.selectFrame = ((FrameLayout)view.findViewById(R.id.fl_select));
        this.selectImage = ((ImageView)view.findViewById(R.id.iv_select));
    }
}
