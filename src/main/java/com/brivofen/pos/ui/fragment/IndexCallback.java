/*
 * Callback interface for passing a selected integer index back to its caller.
 */
package com.brivofen.pos.ui.fragment;

public interface IndexCallback {

    void onIndexSelected(int index);
}
