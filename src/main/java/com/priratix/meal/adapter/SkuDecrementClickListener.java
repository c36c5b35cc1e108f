package com.priratix.meal.adapter;

import android.view.View;
import android.widget.EditText;

import com.priratix.meal.bean.SKU;

/**
 * Click handler for one SKU row's minus button; passes that row's SKU and number field to the
 * static decreaseNumber.
 */
final class SkuDecrementClickListener implements View.OnClickListener {
    private final GoodsDetailAdapter adapter;
    private final SKU sku;
    private final EditText editText;

    SkuDecrementClickListener(GoodsDetailAdapter adapter, SKU sku, EditText editText) {
        this.adapter = adapter;
        this.sku = sku;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        GoodsDetailAdapter.decreaseNumber(sku, editText);
    }
}
