/*
 * Single-method callback that is handed a chosen Product.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.db.product.Product;

public interface ProductSelectedListener {
    public void onProductChosen(Product product);
}
