/*
 * Text watcher that stores the parsed number on one SKU after each edit of that SKU's field.
 */
package com.priratix.meal.adapter;

import android.text.Editable;
import android.widget.EditText;

import com.brivofen.widget.TextChangeWatcher;
import com.priratix.meal.bean.SKU;

final class SkuNumberWatcher extends TextChangeWatcher {
    final GoodsDetailAdapter adapter;
    final SKU sku;
    final EditText editText;

    SkuNumberWatcher(GoodsDetailAdapter adapter, SKU sku, EditText editText) {
        this.adapter = adapter;
        this.sku = sku;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The value is read from the field itself through parseNumber, not from the Editable.
        sku.number = GoodsDetailAdapter.parseNumber(editText);
    }
}
