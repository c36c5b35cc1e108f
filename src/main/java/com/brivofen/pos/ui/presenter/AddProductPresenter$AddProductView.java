package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.db.product.Product;

/**
 * Receives the added product from either the online or the offline path.
 */
public interface AddProductPresenter$AddProductView {

    void addResult(Product product);
}
