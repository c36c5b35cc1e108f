/*
 * Handles a pick in the scan-multiple popup. It records the option on the activity and the
 * adapter, and stores its code as the scan multiple in memory and in preferences. It then shows
 * the option on btnMultiple before closing the popup.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.widget.DimPopupWindow;

final class ScanPriceSaleOptionClickListener implements AdapterView.OnItemClickListener {
    final SaleScanPriceActivity activity;
    final ScanPriceSaleOptionAdapter adapter;
    final DimPopupWindow popup;

    ScanPriceSaleOptionClickListener(SaleScanPriceActivity activity, ScanPriceSaleOptionAdapter adapter, DimPopupWindow popup) {
        this.activity = activity;
        this.adapter = adapter;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaleOptionBean bean = adapter.getItem(position);
        activity.scanMultipleOption = bean;
        // 切换选中状态
        adapter.setSelectedOption(bean);

        // Both code and value must parse as integers; a NumberFormatException stops the handler
        // before the popup is dismissed.
        activity.conf.mSaleOrderScanMultiple = Integer.parseInt(bean.code);
        activity.conf.setSpInt("SALE_ORDER_SCAN_MULTIPLE", activity.conf.mSaleOrderScanMultiple);

        activity.btnMultiple.setText(bean.name);
        // The button tag holds the parsed value while the configuration holds the parsed code, so
        // the two can differ.
        activity.btnMultiple.setTag(Integer.parseInt(bean.value));
        popup.dismiss();
    }
}
