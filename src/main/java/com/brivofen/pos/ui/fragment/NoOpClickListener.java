package com.brivofen.pos.ui.fragment;

import android.view.View;

/**
 * No-op click listener for the close button of the sound settings dialog.
 */
final class NoOpClickListener implements View.OnClickListener {

    /**
     * Shared instance; the class keeps no state.
     */
    static final View.OnClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {}

    @Override
    public void onClick(View v) {
    }
}
