/*
 * Closes the balance dialog fragment when run, for callers that post the dismissal as a Runnable.
 */
package com.brivofen.pos.ui.dialog;

final class DismissRunnable implements Runnable {
    final BalanceDialogFragment fragment;

    DismissRunnable(BalanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.dismiss();
    }
}
