package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Month button of the PL fiscal report dialog: sends the periodical report for the dates and the
 * report type chosen in the dialog.
 */
final class DailyKnotMonthReportClick implements View.OnClickListener {
    final DailyKnotFragment fragment;
    final TextView startDate;
    final TextView endDate;
    final Spinner type;

    DailyKnotMonthReportClick(DailyKnotFragment fragment, TextView startDate, TextView endDate, Spinner type) {
        this.fragment = fragment;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        fragment.sendPeriodicalReport(startDate, endDate, type);
    }
}
