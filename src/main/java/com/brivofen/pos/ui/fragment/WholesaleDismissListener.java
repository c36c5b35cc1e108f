/*
 * Stateless dialog button listener shared through one static instance; each click closes the
 * dialog via WholesaleFragment.dismissDialog.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class WholesaleDismissListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener instance = new WholesaleDismissListener();

    private WholesaleDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WholesaleFragment.dismissDialog(dialog);
    }
}
