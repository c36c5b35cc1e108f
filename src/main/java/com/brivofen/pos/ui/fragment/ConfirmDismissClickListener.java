/*
 * Closes the fragment's upgrade dialog on click and then, only when a callback was supplied,
 * reports true to it; the dialog is dismissed before the callback runs.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class ConfirmDismissClickListener implements View.OnClickListener {
    final NavBarFragment fragment;
    final BooleanCallback callback;

    ConfirmDismissClickListener(NavBarFragment fragment, BooleanCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        fragment.upgradeDialog.dismiss();
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
