/*
 * Flips the host's printByShare flag and stores it under A4_PRINT_BY_SHARE, which PrintA4Activity
 * reads too. It then toasts the mode now in use.
 */
package com.brivofen.pos.ui.activity.print;

import android.view.View;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.ToastUtil;

final class PrintPdfToggleShareListener implements View.OnClickListener {
    final PrintPdfActivity host;
    final SharePreferenceUtils prefs;

    PrintPdfToggleShareListener(PrintPdfActivity host, SharePreferenceUtils prefs) {
        this.host = host;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        host.printByShare = !host.printByShare;
        prefs.put("A4_PRINT_BY_SHARE", host.printByShare).commit();
        // The toast reports the mode that is active after the flip.
        ToastUtil.getInstance().showToast(host.activity, host.printByShare ? "分享打印" : "原生打印");
    }
}
