/*
 * Click handler that raises one SKU row's number through the static increaseNumber.
 */
package com.priratix.meal.adapter;

import android.view.View;
import android.widget.EditText;

import com.priratix.meal.bean.SKU;

final class SkuIncrementClickListener implements View.OnClickListener {
    private final GoodsDetailAdapter adapter;
    private final SKU sku;
    private final EditText editText;

    /**
     * Each row gets its own instance, so sku and editText match the row it was built for.
     */
    SkuIncrementClickListener(GoodsDetailAdapter adapter, SKU sku, EditText editText) {
        this.adapter = adapter;
        this.sku = sku;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        // Delegates to the static GoodsDetailAdapter.increaseNumber with this row's SKU and edit
        // field.
        GoodsDetailAdapter.increaseNumber(sku, editText);
    }
}
