/*
 * Handles an adapter action by opening the product entry screen for a result, using request code 3
 * and the held sale activity's mActivity as the launching context.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;
import com.brivofen.pos.ui.adapter.OnActionListener;

/**
 * 录入商品页面跳转
 */
final class AddProductJumpCallback implements OnActionListener {
    private final SaleArtNumActivity activity;

    AddProductJumpCallback(SaleArtNumActivity saleArtNumActivity) {
        this.activity = saleArtNumActivity;
    }

    @Override
    public final void onAction() {
        UIHelper.jumpActivityForResult(this.activity.mActivity, AddProductActivity.class, 3);
    }
}
