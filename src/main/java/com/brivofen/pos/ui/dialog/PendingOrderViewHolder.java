/*
 * Holds the four text views of one held-order row, so PendingOrderAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.TextView;

final class PendingOrderViewHolder {
    public TextView orderNoText;
    public TextView timeText;
    public TextView memoText;
    public TextView totalText;
    final HoldOrderSysDialogFragment fragment;

    PendingOrderViewHolder(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }
}
