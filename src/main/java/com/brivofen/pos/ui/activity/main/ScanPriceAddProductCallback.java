/*
 * Opens AddProductActivity from the scan-price sale screen when the bound action fires. It starts
 * the activity for a result under request code 3, and the launching activity's result handling has
 * to check for that code.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;
import com.brivofen.pos.ui.adapter.OnActionListener;

// 打开添加商品页面
final class ScanPriceAddProductCallback implements OnActionListener {
    private final SaleScanPriceActivity activity;

    ScanPriceAddProductCallback(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        UIHelper.jumpActivityForResult(activity.mActivity, AddProductActivity.class, 3);
    }
}
