/*
 * Applies a pick from the scan multiple popup. The option is stored on the activity and shown on
 * btnMultiple with its value as an Integer tag. The popup then closes and the value is saved under
 * SALE_ORDER_SCAN_MULTIPLE. Picking the option already selected still runs every step.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class MultipleItemClickListener implements AdapterView.OnItemClickListener {
    final WholesaleActivity activity;
    final SaleOptionAdapter adapter;
    final DimPopupWindow dialog;

    MultipleItemClickListener(WholesaleActivity wholeSaleActivity, SaleOptionAdapter adapter, DimPopupWindow dimPopupWindow) {
        this.activity = wholeSaleActivity;
        this.adapter = adapter;
        this.dialog = dimPopupWindow;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaleOptionBean selectedOption = adapter.getItem(position);
        activity.multipleOption = selectedOption;
        adapter.setSelectedOption(selectedOption, false);
        activity.btnMultiple.setText(selectedOption.name);
        // The option's value must be an integer string; otherwise parseInt throws here, before the
        // popup is dismissed or anything is saved.
        activity.btnMultiple.setTag(Integer.parseInt(activity.multipleOption.value));
        dialog.dismiss();
        activity.conf.mSaleOrderScanMultiple = Integer.parseInt(activity.multipleOption.value);
        activity.conf.setSpInt("SALE_ORDER_SCAN_MULTIPLE", activity.conf.mSaleOrderScanMultiple);
    }
}
