/*
 * Action listener that starts the add-product screen for a result when the wholesale view fires
 * its action.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;
import com.brivofen.pos.ui.adapter.OnActionListener;

final class AddProductListenerA implements OnActionListener {
    AddProductListenerA(WholesaleActivity act) {
        activity = act;
    }
    @Override
    public final void onAction() {
        // The activity's mActivity launches the screen, with request code 3.
        UIHelper.jumpActivityForResult(activity.mActivity, AddProductActivity.class, 3);
    }
    private final WholesaleActivity activity;
}
