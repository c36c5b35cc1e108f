package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.products.AddProductActivity;
import com.brivofen.pos.ui.adapter.OnActionListener;

// 打开添加商品页面
final class AddProductCallbackAlt implements OnActionListener {
    private final SaleScanPriceActivity activity;

    AddProductCallbackAlt(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        // Uses the same request code 3 as ScanPriceAddProductCallback, so both return through one
        // onActivityResult branch.
        UIHelper.jumpActivityForResult(activity.mActivity, AddProductActivity.class, 3);
    }
}
