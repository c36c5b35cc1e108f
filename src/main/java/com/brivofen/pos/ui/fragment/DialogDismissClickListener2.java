/*
 * Shared dialog button handler that closes the clicked dialog for any button. The one instance is
 * built in the static initializer and reused.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;

final class DialogDismissClickListener2 implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener listener;

    static {
        listener = new DialogDismissClickListener2();
    }

    private DialogDismissClickListener2() {
        super();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // dismiss closes the dialog without running its cancel listener.
        dialog.dismiss();
    }

}
