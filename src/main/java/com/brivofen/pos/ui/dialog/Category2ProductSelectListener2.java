/*
 * Passes a product picked in a product list straight to the second category dialog's
 * productSelectListener, and does nothing when none is set.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.fragment.ProductPickListener;

final class Category2ProductSelectListener2 implements ProductPickListener {
    final CategoryDialogFragment2 fragment;

    Category2ProductSelectListener2(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final void onProductSelected(Product product) {
        // No other work happens before forwarding; the null check alone guards the call.
        if (this.fragment.productSelectListener != null)
            this.fragment.productSelectListener.onProductSelected(product);
    }
}
