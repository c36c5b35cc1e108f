/*
 * Single-method callback through which a picked Product is handed to its listener.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.db.product.Product;

public interface ProductPickListener {
    public void onProductSelected(Product product);
}
