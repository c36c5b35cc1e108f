/*
 * Item click listener that passes the clicked SKU attribute, along with the product fixed at
 * construction, to the dialog's setSelectedSku; the position is unused.
 */
package com.brivofen.pos2.ui.dialog;

import com.brivofen.pos.db.product.Product;
import com.brivofen.pos2.bean.SkuAttr;
import com.brivofen.pos2.ui.adapter.OnItemClickListener;

final class ProductSkuClickListener implements OnItemClickListener {
    private final SaleDialog2 owner;
    private final Product product;

    ProductSkuClickListener(SaleDialog2 owner, Product product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public final void onItemClick(int position, SkuAttr item) {
        owner.setSelectedSku(product, item);
    }
}
