/*
 * Closes the table dialog once any item is selected, ignoring the selected model itself.
 */
package com.priratix.meal.dialog;

import com.priratix.meal.callback.SelectCallback;

final class DismissOnSelectListener implements SelectCallback {

    final TableDialog dialog;

    DismissOnSelectListener(TableDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onSelect(Object model) {
        dialog.dismiss();
    }
}
