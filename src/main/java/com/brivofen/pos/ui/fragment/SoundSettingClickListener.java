/*
 * Opens a sound settings dialog with a volume seek bar. Each change is written to the SoundVolume
 * preference and passed to the application, and releasing the bar plays a button sound. The bar
 * starts at the stored volume.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.widget.CommonDialog;

final class SoundSettingClickListener implements View.OnClickListener {

    final NavBarFragment fragment;

    SoundSettingClickListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonDialog customdDialog = new CommonDialog(fragment.activity);
        View soundView = fragment.activity.getLayoutInflater().inflate(R.layout.dialog_sound, null);
        customdDialog.setCustomView(soundView);
        // Auto-dismiss is off and outside touches and back presses are disabled, so the dialog
        // stays open until its own close controls are used.
        customdDialog.setAutoDismiss(false);
        customdDialog.setCanceledOnTouchOutside(false);
        customdDialog.setCancelable(false);
        customdDialog.showTopClose();
        customdDialog.setOnDismissListener(dialog -> dialog.dismiss());
        customdDialog.setSingleButtonAction(fragment.getString(R.string.close), NoOpClickListener.INSTANCE);
        SeekBar seekBar = (SeekBar) soundView.findViewById(R.id.seekBar);
        TextView tv = (TextView) soundView.findViewById(R.id.tv);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The sound plays once per drag, when the finger lifts, not on every step.
                SoundHelper.playButtonSound();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //进度条改变时会调用该方法，progress是进度条的值
                if (tv != null) {
                    tv.setText("当前音量值：" + progress);
                }
                // The preference is committed on every progress step, so dragging from 0 to 50 can
                // write it up to 50 times.
                fragment.newAppPrefs.put("SoundVolume", progress).commit();
                KFTApplication.getInstance().setSoundVolume(progress);
            }
        });
        // Setting the stored value fires onProgressChanged only when it differs from the bar's
        // current position. A stored 0 on a bar already at 0 therefore leaves the label unset.
        int current = fragment.newAppPrefs.getInt("SoundVolume", 0);
        seekBar.setProgress(current);
    }
}
