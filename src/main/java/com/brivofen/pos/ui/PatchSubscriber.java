/*
 * Waits for a request made by PatchDialogActivity. On a result it dismisses the crash dialog if
 * one is shown, clears the activity's reference to it and finishes the activity. Errors are
 * ignored.
 */
package com.brivofen.pos.ui;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class PatchSubscriber extends ApiSubscriber {
    final PatchDialogActivity activity;

    PatchSubscriber(PatchDialogActivity activity, Context context) {
        super(context, false);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String message) {
    }

    @Override
    protected final void _onNext(Object result, int what) {
        if (activity.crashDialog != null) {
            activity.crashDialog.dismiss();
            PatchDialogActivity.clearCrashDialog(activity);
        }
        activity.finish();
    }
}
