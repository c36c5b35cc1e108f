/*
 * Passes a product picked in a product list on to the second category dialog's
 * productSelectListener, and does nothing when none is set.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.fragment.ProductPickListener;

final class Category2ProductSelectListener implements ProductPickListener {
    private final CategoryDialogFragment2 dialog;

    Category2ProductSelectListener(CategoryDialogFragment2 categoryDialogFragment2) {
        this.dialog = categoryDialogFragment2;
    }

    @Override
    public final void onProductSelected(Product product) {
        // The null check lets the dialog run without an outside listener.
        if (this.dialog.productSelectListener != null)
            this.dialog.productSelectListener.onProductSelected(product);
    }
}
