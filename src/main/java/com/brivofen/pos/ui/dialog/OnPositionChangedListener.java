/*
 * Callback that receives the new position each time PendingOrderAdapter.setSelectedPosition runs.
 */
package com.brivofen.pos.ui.dialog;

interface OnPositionChangedListener {
    void onPositionChanged(int position);
}
