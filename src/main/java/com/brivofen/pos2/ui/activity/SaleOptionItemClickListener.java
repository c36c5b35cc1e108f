/*
 * Handles a tap on a price-group option in a popup list. Picking the group that already matches
 * the activity's default price group, ignoring case, only closes the popup. Any other group opens
 * a yes/no dialog wired to GroupSwitchConfirmListener and GroupSwitchCancelListener.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class SaleOptionItemClickListener implements AdapterView.OnItemClickListener {

    final ScanSaleActivity activity;
    final SaleOptionAdapter adapter;
    final DimPopupWindow popup;

    SaleOptionItemClickListener(ScanSaleActivity activity, SaleOptionAdapter adapter, DimPopupWindow popup) {
        this.activity = activity;
        this.adapter = adapter;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaleOptionBean item = adapter.getItem(position);
        // defaultPriceGroup must be non-null here. A null item code is never equal, so it counts
        // as a different group.
        if (activity.defaultPriceGroup.equalsIgnoreCase(item.code)) {
            if (popup != null) {
                popup.dismiss();
            }
        } else {
            // The new code is stored only when the user confirms. Cancelling keeps the previous
            // value.
            AlertDialog2 dialog = AlertDialog2.createReversedWithButtonListeners(activity.mActivity, "\"" + item.name + "\"" + activity.getString(R.string.switching_price_grouping) + "?",
                    activity.getString(R.string.yes), activity.getString(R.string.no),
                    new GroupSwitchConfirmListener(this, item.code),
                    new GroupSwitchCancelListener(this));
            dialog.styleButton(0);
            dialog.show();

            // The popup closes right after the dialog is shown, so the switch is decided only in
            // the dialog; popup may be null.
            if (popup != null) {
                popup.dismiss();
            }
        }
    }
}
