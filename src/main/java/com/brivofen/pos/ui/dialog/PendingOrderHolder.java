/*
 * View holder for a held-order row. It caches the row's four text views, and PendingOrderAdapter2
 * stores it in the row's tag.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.TextView;

final class PendingOrderHolder {
    final HoldOrderSysDialogFragment0 fragment;
    public TextView orderNoView;
    public TextView createTimeView;
    public TextView memoView;
    public TextView totalView;

    PendingOrderHolder(HoldOrderSysDialogFragment0 fragment) {
        this.fragment = fragment;
    }
}
