package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class ListDismissListener implements DialogInterface.OnDismissListener {
    final ListDialogFragment fragment;

    ListDismissListener(ListDialogFragment listDialogFragment) {
        this.fragment = listDialogFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // ListDialogFragment.callSuperDismiss runs before the optional external dismissListener, so the
        // fragment's own handling comes first.
        ListDialogFragment.callSuperDismiss(this.fragment, dialogInterface);
        if (this.fragment.dismissListener != null) {
            this.fragment.dismissListener.onDismiss(dialogInterface);
        }
    }
}
