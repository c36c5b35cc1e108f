/*
 * Date picker listener that stores the picked year, month and day on the fragment and shows the
 * date as yyyy-MM-dd text.
 */
package com.brivofen.pos.ui.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.brivofen.core.util.DateUtil;

final class DailyKnotDateSetListener2 implements DatePickerDialog.OnDateSetListener {
    final DailyKnotFragment0 fragment;

    DailyKnotDateSetListener2(DailyKnotFragment0 dailyKnotFragment) {
        fragment = dailyKnotFragment;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int day) {
        fragment.pickerYear = year;
        fragment.pickerMonth = month;
        fragment.pickerDay = day;
        // DatePicker months are zero-based, hence month + 1. The parse-and-reformat round trip
        // pads single digits, so month 0 and day 5 give ...-1-5, which is shown as ...-01-05.
        String date = DateUtil.date2Str(DateUtil.str2Date(year + "-" + (month + 1) + "-" + day, "yyyy-MM-dd"), "yyyy-MM-dd");
        fragment.dateTextView.setText(date);
    }
}
