/*
 * Callback interface that receives a chosen Product through onProductSelected.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.db.product.Product;

public interface ProductSelectListener2 {
    void onProductSelected(Product product);
}
