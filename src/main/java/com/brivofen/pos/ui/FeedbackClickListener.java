/*
 * Dialog button handler for sending feedback: it closes the dialog, thanks the user with a toast,
 * then asks PatchDialogActivity to report the crash.
 */
package com.brivofen.pos.ui;

import android.content.DialogInterface;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class FeedbackClickListener implements android.content.DialogInterface.OnClickListener {
    final PatchDialogActivity activity;

    FeedbackClickListener(PatchDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ToastUtil.getInstance().showToast(activity.activity, activity.getString(R.string.thanks_feedback));
        activity.reportCrash();
    }
}
