/*
 * Rx mapping step that ignores its input and asks the product helper for the colors of the
 * fragment's current product, passing the query given at construction.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.db.ProductHelper;

import java.util.Set;

import rx.functions.Func1;

final class ProductColorFunc implements Func1<String, Set> {
    final SaleProductDialogFragment fragment;
    final String query;

    ProductColorFunc(SaleProductDialogFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public Set call(String s) {
        return ProductHelper.getInstance().findColors(fragment.saleItem.productId, query);
    }
}
