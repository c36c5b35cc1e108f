/*
 * Forwards navigation-button clicks to the fragment's navBarListener, which is read at click time,
 * so a listener set later still takes effect.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

/**
 * Does nothing until navBarListener is set.
 */
final class NavBarButtonListener implements View.OnClickListener {
    final NavBarFragment fragment;

    NavBarButtonListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.navBarListener != null) {
            this.fragment.navBarListener.onNavigationClick();
        }
    }
}
