package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.ProductBean;

final class ScanPriceProductItemClickListener implements AdapterView.OnItemClickListener {
    final SaleScanPriceActivity activity;

    ScanPriceProductItemClickListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductBean productInfo = activity.productAdapter.getProduct(position);
        // Products of type 1 are ignored and leave the popup open. Others pass through resetCustomPriceMode
        // first, then are added, then the popup closes.
        if (productInfo.type == 1) {
            return;
        }
        SaleScanPriceActivity.resetCustomPriceMode(activity);
        activity.addProductToSale(productInfo.baseProduct);
        activity.filterPopup.dismiss();
    }
}
