/*
 * Action listener for the sale activity that opens the add-product screen from its host activity
 * and asks for a result under request code 3.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;
import com.brivofen.pos.ui.adapter.OnActionListener;

final class AddProductCallback implements OnActionListener {
    private final SaleActivity activity;

    AddProductCallback(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        UIHelper.jumpActivityForResult(this.activity.mActivity, AddProductActivity.class, 3);
    }
}
