/*
 * Reacts to a product picked in a list fragment by showing its title1 as a toast on the product
 * list screen, and nothing else happens on selection.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.ui.fragment.ProductPickListener;

final class ProductItemClickListener implements ProductPickListener{
    final ProductListActivity activity;
    ProductItemClickListener(ProductListActivity activitya){
        activity=activitya;
    }
    @Override
    public final void onProductSelected(Product product)
    {
        ToastUtil.getInstance().showToast(activity.mActivity, product.title1);
    }
}
