package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.db.product.Product;

/**
 * Receives the product picked from a product list.
 */
public interface OnProductSelectedListener {
    void onProductSelected(Product product);
}
