/*
 * Negative button of the dialog raised by WholesaleQuantityCheckCallback. It removes the sale line
 * at that callback's stored position from the wholesale fragment.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class WholesaleDeleteCancelListener implements DialogInterface.OnClickListener {

    final WholesaleQuantityCheckCallback owner;

    WholesaleDeleteCancelListener(final WholesaleQuantityCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WholesaleFragment.removeItem(owner.fragment, owner.position);
    }
}
