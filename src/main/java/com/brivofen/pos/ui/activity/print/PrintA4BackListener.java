/*
 * Back button handler that finishes the owning PrintA4Activity, which then runs its onDestroy
 * cleanup.
 */
package com.brivofen.pos.ui.activity.print;

import android.view.View;

final class PrintA4BackListener implements View.OnClickListener {
    private final PrintA4Activity host;

    PrintA4BackListener(PrintA4Activity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.finish();
    }
}
