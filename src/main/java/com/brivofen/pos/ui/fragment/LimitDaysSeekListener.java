/*
 * Rewrites a label as a seek bar moves: it shows the limit_days template filled with the current
 * value, or the "all" text when the bar sits at its maximum.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import com.brivofen.pos.R;

final class LimitDaysSeekListener implements SeekBar.OnSeekBarChangeListener {
    final NavBarFragment fragment;
    final TextView label;

    LimitDaysSeekListener(NavBarFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String template = fragment.getResources().getString(R.string.limit_days);
        // The check reads the bar's own progress. With max 30, a value of 30 reads "all", while 7
        // fills the template with "7".
        String result =
                (seekBar.getProgress() == seekBar.getMax())
                        ? fragment.getString(R.string.all)
                        : String.format(template, String.valueOf(progress));
        if (label != null) {
            label.setText(result);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
