/*
 * Receives the DailyKnotBean chosen from the daily sale report list.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.api.bean.DailyKnotBean;

public abstract interface DailySaleReportCallback
{
    public abstract void onKnotSelected(DailyKnotBean dailyKnotBean);
}
