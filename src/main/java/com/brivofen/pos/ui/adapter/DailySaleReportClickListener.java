/*
 * Handles a tap on one daily report row. It records the row's position as selected, refreshes the
 * adapter, and passes the row's DailyKnotBean to the listener.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.api.bean.DailyKnotBean;

class DailySaleReportClickListener implements View.OnClickListener
{
    final DailySaleReportAdapter adapter;
    final DailyKnotBean knot;
    final int position;

    DailySaleReportClickListener(DailySaleReportAdapter dailySaleReportAdapter, int position, DailyKnotBean dailyKnotBean)
    {
        this.adapter = dailySaleReportAdapter;
        this.position = position;
        this.knot = dailyKnotBean;
    }

    @Override
    public final void onClick(View view)
    {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        // The listener is called with no null check, so one must be set before clicks arrive.
        this.adapter.listener.onKnotSelected(this.knot);
    }
}
