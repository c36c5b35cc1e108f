/*
 * Spinner listener that stores the selected position of the Ekasa ex filter in preferences under
 * "EKASA_EX_FILTER". The stored value is the item's position, not its label, so reordering the
 * spinner entries changes what saved values select. Clearing the selection keeps the previous
 * value.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.core.util.SharePreferenceUtils;

final class EkasaExFilterListener implements AdapterView.OnItemSelectedListener
{
    final OrderListActivity activity;
    final SharePreferenceUtils prefs;
    
    EkasaExFilterListener(final OrderListActivity activity, final SharePreferenceUtils prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }
    
    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        this.prefs.put("EKASA_EX_FILTER", position).commit();
    }
    
    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }
}
