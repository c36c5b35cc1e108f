/*
 * Click handler that passes the SeekBar it was built with to the static
 * NavBarFragment.fillSeekBar; the clicked view is not used.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.SeekBar;

final class SeekBarResetClickListener implements View.OnClickListener {
    private final SeekBar seekBar;

    SeekBarResetClickListener(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View v) {
        NavBarFragment.fillSeekBar(this.seekBar);
    }
}
