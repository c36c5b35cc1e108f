/*
 * Selection callback that copies the chosen memo's text onto one SKU and redraws that SKU's row.
 */
package com.priratix.meal.adapter;

import com.brivofen.pos.db.product.HandyMemo;
import com.priratix.meal.bean.SKU;
import com.priratix.meal.callback.SelectCallback;

final class SkuMemoSelectListener implements SelectCallback {
    private final GoodsDetailAdapter adapter;
    private final SKU sku;
    private final int position;

    SkuMemoSelectListener(GoodsDetailAdapter adapter, SKU sku, int position) {
        this.adapter = adapter;
        this.sku = sku;
        this.position = position;
    }

    @Override
    public final void onSelect(Object selected) {
        // The selection must be a HandyMemo; any other object fails the cast.
        sku.memo = ((HandyMemo) selected).memo;
        adapter.notifyItemChanged(position);
    }
}
