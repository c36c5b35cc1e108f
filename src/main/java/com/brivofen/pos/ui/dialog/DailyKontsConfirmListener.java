/*
 * OK-button handler. It reads every field through collectInfo, passes the result to the callback
 * when one is set, then dismisses the dialog if autoDismiss is on.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.pos.bean.DailyKontsInfo;

final class DailyKontsConfirmListener implements View.OnClickListener {
    final DailyKontsDialog dialog;

    DailyKontsConfirmListener(DailyKontsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DailyKontsInfo resultInfo = this.dialog.collectInfo();
        if (this.dialog.callback != null) {
            this.dialog.callback.onDailyKontsConfirmed(resultInfo);
        }

        // autoDismiss starts true, and the callback always runs before dismissal, so the dialog is
        // still open while the callback runs.
        if (dialog.autoDismiss) {
            dialog.dismissDialog();
        }
    }
}
