package com.priratix.meal.adapter;

import android.view.View;
import android.widget.EditText;

import com.priratix.meal.bean.SKU;

/**
 * Click handler for one SKU row's number field; passes that row's SKU and field to the static
 * applyNumber.
 */
final class SkuNumberClickListener implements View.OnClickListener {
    private final GoodsDetailAdapter adapter;
    private final SKU sku;
    private final EditText editText;

    SkuNumberClickListener(GoodsDetailAdapter adapter, SKU sku, EditText editText) {
        this.adapter = adapter;
        this.sku = sku;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        GoodsDetailAdapter.decreaseNumber(sku, editText);
    }
}
