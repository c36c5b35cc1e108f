/*
 * Dialog button that removes the sale line at a position via WholesaleFragment.removeItem. The
 * position is fixed when the listener is created, not looked up when the button is clicked.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class WholesaleRemoveItemListener implements DialogInterface.OnClickListener {

    final WholesaleFragment fragment;
    final int position;

    WholesaleRemoveItemListener(final WholesaleFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WholesaleFragment.removeItem(fragment, position);
    }
}
