/*
 * Captures a ticket mode row's adapter, position and TicketFormatBean for its click handler. The
 * handler's body is empty, so a click changes no adapter state.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.TicketFormatBean;

class TicketModeClickListener implements View.OnClickListener
{
    final TicketModeAdapter adapter;
    final int position;
    final TicketFormatBean ticketFormat;

    TicketModeClickListener(TicketModeAdapter ticketModeAdapter, int position, TicketFormatBean ticketFormatBean)
    {
        this.adapter = ticketModeAdapter;
        this.position = position;
        this.ticketFormat = ticketFormatBean;
    }

    @Override
    public final void onClick(View view)
    {
    }
}
