/*
 * No-argument callback that is told when shown data has changed.
 */
package com.brivofen.pos2.ui.fragment;

public interface DataChangeListener {
    void onChanged();
}
