/*
 * Click handler for a popup entry that opens the purchase orders screen from the fragment's
 * activity and then dismisses the popup that holds the entry.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos2.ui.activity.PurchaseOrdersActivity;
import com.brivofen.widget.DimPopupWindow;

final class PurchaseOrdersClickListener implements View.OnClickListener {

    final NavBarFragment fragment;
    final DimPopupWindow dialog;

    PurchaseOrdersClickListener(NavBarFragment fragment, DimPopupWindow dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UIHelper.jumpActivity(fragment.activity, PurchaseOrdersActivity.class);
        dialog.dismiss();
    }
}
