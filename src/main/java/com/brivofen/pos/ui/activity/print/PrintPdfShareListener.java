/*
 * Print button handler that passes the click to PrintPdfActivity.shareOrPrint, which chooses
 * between sharing and printing.
 */
package com.brivofen.pos.ui.activity.print;

import android.view.View;

final class PrintPdfShareListener implements View.OnClickListener {
    private final PrintPdfActivity host;

    PrintPdfShareListener(PrintPdfActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.shareOrPrint();
    }
}
