/*
 * Handles a pick in the scan-multiple option list. The chosen SaleOptionBean becomes the
 * activity's multipleOption and is marked selected in the adapter. Its name and integer value go
 * onto btnMultiple, then the popup closes and the value is saved to the config.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class ArtPriceSaleOptionItemClickListener implements AdapterView.OnItemClickListener {
    final SaleArtPriceActivity activity;
    final SaleOptionAdapter adapter;
    /**
     * Popup that holds the option list. It is closed once a pick has been applied.
     */
    final DimPopupWindow popupWindow;

    ArtPriceSaleOptionItemClickListener(SaleArtPriceActivity saleArtPriceActivity, SaleOptionAdapter saleOptionAdapter, DimPopupWindow dimPopupWindow) {
        this.activity = saleArtPriceActivity;
        this.adapter = saleOptionAdapter;
        this.popupWindow = dimPopupWindow;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaleOptionBean item = this.adapter.getItem(position);
        this.activity.multipleOption = item;
        this.adapter.setSelectedOption(item, false);
        this.activity.btnMultiple.setText(item.name);
        // item.value must be a decimal integer string. Otherwise parseInt throws before the popup
        // closes or the setting is saved.
        this.activity.btnMultiple.setTag(Integer.valueOf(Integer.parseInt(item.value)));
        this.popupWindow.dismiss();
        // The value is parsed again rather than read back from the tag. Both come from the same
        // item.value, so "3" gives 3 in the tag and 3 in the config.
        this.activity.conf.mSaleOrderScanMultiple = Integer.parseInt(item.value);
        // The in-memory field is stored under SALE_ORDER_SCAN_MULTIPLE as well.
        this.activity.conf.setSpInt("SALE_ORDER_SCAN_MULTIPLE", this.activity.conf.mSaleOrderScanMultiple);
    }
}
