/*
 * Switches the stored product-number prefix between K and #, ignoring case, and writes the result
 * both to the dialog's productPrefix and to the app-global preferences.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.support.PreferenceManager;

final class ProductPrefixToggleListener implements View.OnClickListener {
    final QuickSaleDialog dialog;

    ProductPrefixToggleListener(QuickSaleDialog quickSaleDialog) {
        dialog = quickSaleDialog;
    }

    @Override
    public final void onClick(View view) {
        SharePreferenceUtils prefs = PreferenceManager.getInstance().getAppGlobalPrefs();
        String prefix = prefs.getString("ProductPrefix", "K");
        // A missing key reads as K and so becomes #; any other stored value is written back
        // unchanged.
        if (prefix.equalsIgnoreCase("K")) {
            prefix = "#";
        } else if (prefix.equalsIgnoreCase("#")) {
            prefix = "K";
        }
        dialog.productPrefix = prefix;
        prefs.put("ProductPrefix", prefix).commit();
    }
}
