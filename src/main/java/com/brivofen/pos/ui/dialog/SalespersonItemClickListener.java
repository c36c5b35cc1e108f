/*
 * Row click handler that passes the tapped user to the dialog's listener and closes the dialog;
 * with no listener set, taps do nothing and the dialog stays open.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.AdapterView;


final class SalespersonItemClickListener implements AdapterView.OnItemClickListener {
    final SalespersonDialog dialog;

    SalespersonItemClickListener(SalespersonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (dialog.listener != null) {
            dialog.listener.onSalespersonSelected(dialog.adapter.getItem(i));
            dialog.dismiss();
        }
    }
}
