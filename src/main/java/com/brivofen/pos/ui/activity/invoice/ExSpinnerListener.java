/*
 * Saves each choice in the filter dialog's ex spinner, so the next dialog opens on it.
 */
package com.brivofen.pos.ui.activity.invoice;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.core.util.SharePreferenceUtils;

final class ExSpinnerListener implements AdapterView.OnItemSelectedListener {
    final InvoiceActivity activity;
    final SharePreferenceUtils preferences;

    ExSpinnerListener(InvoiceActivity activity, SharePreferenceUtils preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The row index is stored under "EKASA_EX_FILTER" and committed at once.
        // FilterClickListener reads it back with a default of 1.
        preferences.put("EKASA_EX_FILTER", position).commit();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
