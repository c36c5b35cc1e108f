/*
 * Passes the product at the tapped position of the activity's product adapter to
 * onProductSelected, then closes the product popup if one exists.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ScanSaleItemClickListener implements AdapterView.OnItemClickListener {
    final ScanSaleActivity activity;

    ScanSaleItemClickListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onProductSelected(activity.productAdapter.getItem(position));
        if (activity.productPopup != null) {
            activity.productPopup.dismiss();
        }
    }
}
