/*
 * Click handler that fetches the product by the current sale item's product number through the
 * fragment's static fetchProduct helper.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class ProductNumberClickListener implements View.OnClickListener {
    final SaleProductDialogFragment fragment;

    ProductNumberClickListener(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SaleProductDialogFragment.fetchProduct(fragment, fragment.saleItem.productNumber);
    }
}
