/*
 * Keeps the configuration's web view scale in step with a seek bar and shows the value in the
 * fragment's scale label while it changes.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.SeekBar;

import com.brivofen.pos.global.Conf;

final class PrintScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Conf conf;
    final PrintSettingFragment fragment;

    PrintScaleSeekListener(PrintSettingFragment fragment, Conf conf) {
        super();
        this.fragment = fragment;
        this.conf = conf;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every progress change, whether from the user or from code, is written raw into the
        // shared Conf and then shown as a plain integer; e.g. progress 80 shows "80".
        this.conf.mWebViewScale = progress;
        this.fragment.scaleValue.setText(String.format("%d", Integer.valueOf(this.conf.mWebViewScale)));
    }

    /**
     * Touch start and stop need no work because every step has already been stored.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
