/*
 * Print button handler that passes the click to PrintA4Activity.shareOrPrint, which chooses
 * between sharing and printing.
 */
package com.brivofen.pos.ui.activity.print;

import android.view.View;

final class PrintA4ShareListener implements View.OnClickListener {
    private final PrintA4Activity host;

    PrintA4ShareListener(PrintA4Activity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.shareOrPrint();
    }
}
