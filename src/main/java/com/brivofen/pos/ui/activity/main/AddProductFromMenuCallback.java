/*
 * Menu action that opens the add-product screen for a result under request code 3, the same code
 * as AddProductCallback, so the returned result cannot tell the two apart.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;
import com.brivofen.pos.ui.adapter.OnActionListener;

final class AddProductFromMenuCallback implements OnActionListener {
    private final SaleActivity activity;

    AddProductFromMenuCallback(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        UIHelper.jumpActivityForResult(this.activity.mActivity, AddProductActivity.class, 3);
    }
}
