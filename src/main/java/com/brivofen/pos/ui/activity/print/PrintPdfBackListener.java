/*
 * Back button handler that finishes the owning PrintPdfActivity and returns to the previous
 * screen.
 */
package com.brivofen.pos.ui.activity.print;

import android.view.View;

final class PrintPdfBackListener implements View.OnClickListener {
    private final PrintPdfActivity host;

    PrintPdfBackListener(PrintPdfActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.finish();
    }
}
