/*
 * Callback that PriceLimitWatcher calls after each text change it handles.
 */
package com.brivofen.pos.ui.dialog;

public interface OnDataChangedListener {
    void onDataChanged();
}
