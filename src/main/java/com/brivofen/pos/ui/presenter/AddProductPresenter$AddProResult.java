package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.db.product.Product;

/**
 * Result of an offline add. product is set only when result is 0.
 */
class AddProductPresenter$AddProResult {

    AddProductPresenter$AddProResult(AddProductPresenter add) {
        presenter = add;
    }

    public Product product;
    public int result;
    final AddProductPresenter presenter;
}
