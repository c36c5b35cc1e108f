/*
 * Date-picker callback that stores the picked year, month and day on DailyKnotFragment and writes
 * the date into dateView.
 */
package com.brivofen.pos.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brivofen.core.util.DateUtil;

final class DailyKnotDateSetListener implements DatePickerDialog.OnDateSetListener {
    final DailyKnotFragment fragment;
    final TextView dateView;
    
    DailyKnotDateSetListener(DailyKnotFragment fragment, TextView dateView) {
        this.fragment = fragment;
        this.dateView = dateView;
    }
    
    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        this.fragment.pickerYear = year;
        this.fragment.pickerMonth = month;
        this.fragment.pickerDay = day;
        // The picker month is zero-based, so one is added for display while pickerMonth keeps the
        // raw value; reparsing with yyyy-MM-dd turns month 0 day 5, joined as "-1-5", into
        // "-01-05".
        dateView.setText(DateUtil.date2Str(DateUtil.str2Date(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"), "yyyy-MM-dd"));
    }
}
