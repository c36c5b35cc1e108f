/*
 * Rx mapping step that takes a color and returns the size set that the product helper finds for
 * the fragment's current product in that color.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.db.ProductHelper;

import java.util.Set;

import rx.functions.Func1;

final class ProductSizeFunc implements Func1<String, Set> {
    final SaleProductDialogFragment fragment;

    ProductSizeFunc(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Set call(String color) {
        return ProductHelper.getInstance().findSizes(fragment.saleItem.productId, color);
    }
}
