/*
 * Saves the label left margin on every seek-bar change, including changes made in code, and
 * rewrites the dialog label to show the new value in millimetres.
 */
package com.brivofen.pos.ui.activity.products;

import android.widget.SeekBar;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;

final class LeftMarginSeekListener implements SeekBar.OnSeekBarChangeListener{
    final LabelPrintClickListener parent;
    final TextView label;
    LeftMarginSeekListener(LabelPrintClickListener parent,TextView label){
        this.parent=parent;
        this.label=label;
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        KFTApplication.getInstance().getSettings();
        // The value is stored as a decimal string, the form the dialog parses back with parseInt,
        // and dragging saves once per reported progress value.
        SettingHelper.saveSettingValue("PosLabelLeftMargin", String.valueOf(progress));
        label.setText(this.parent.activity.getString(R.string.print_left_margin) + "(" + progress + "mm)");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
