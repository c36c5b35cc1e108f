package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Start button of the product sync dialog: starts the sync for the days the seek bar selects, or
 * stops a running one.
 */
final class SyncStartClickListener implements View.OnClickListener {
    final NavBarFragment fragment;
    final SeekBar seekBar;
    final TextView allText;
    final RelativeLayout progressLayout;

    SyncStartClickListener(NavBarFragment fragment, SeekBar seekBar, TextView allText, RelativeLayout progressLayout) {
        this.fragment = fragment;
        this.seekBar = seekBar;
        this.allText = allText;
        this.progressLayout = progressLayout;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleProductSync(seekBar, allText, progressLayout);
    }
}
