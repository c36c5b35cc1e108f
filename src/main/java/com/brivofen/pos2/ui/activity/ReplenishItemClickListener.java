/*
 * Handles a pick from the product list in the popup: the adapter item at the clicked position is
 * added as a scanned replenish row, and the popup is closed if there is one.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class ReplenishItemClickListener implements AdapterView.OnItemClickListener{
    final ReplenishActivity activity;

    ReplenishItemClickListener(ReplenishActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.addScanReplenish(activity.productAdapter.getItem(position));
        if (activity.popupWindow!=null){
            activity.popupWindow.dismiss();
        }
    }
}
