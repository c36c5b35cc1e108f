package com.brivofen.pos.ui.fragment;

/**
 * Told when the nav bar's order button (restaurant sale type) is clicked.
 */
public interface NavBarListener {
    void onNavigationClick();
}
