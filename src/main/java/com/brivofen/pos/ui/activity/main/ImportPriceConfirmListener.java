/*
 * Parses the confirmed price text and, when it is above zero, adds a custom-price product to the
 * click's activity.
 */
package com.brivofen.pos.ui.activity.main;

import android.app.Dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.ui.dialog.MoneyInputCallback;

final class ImportPriceConfirmListener implements MoneyInputCallback {
    final ImportPriceClick click;

    ImportPriceConfirmListener(ImportPriceClick click) {
        this.click = click;
    }

    @Override
    public final void onInputConfirmed(Dialog dialog, String priceString) {
        // A lone "." would make parseDouble throw, so it is dropped along with empty text. For
        // example, "12.5" adds 12.5, while "0" parses but is skipped by the check below.
        if (StringUtils.isEmpty(priceString) || priceString.equals(".")) {
            return;
        }
        double price = Double.parseDouble(StringUtils.isEmpty(priceString) ? "0" : priceString);

        if (price > 0) {
            SaleScanPriceActivity.addCustomPriceProduct(click.activity, price);
        }
    }
}
