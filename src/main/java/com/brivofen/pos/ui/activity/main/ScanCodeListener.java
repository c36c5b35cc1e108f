/*
 * Turns each scanned barcode into a presenter merge search, trimming surrounding whitespace and
 * passing the activity's posAddProductEnabled flag and true.
 */
package com.brivofen.pos.ui.activity.main;

import android.util.Log;

import com.brivofen.core.util.StringUtils;
import com.brivofen.scanner.CodeListener;

// 扫码获取到商品条码的回调
final class ScanCodeListener implements CodeListener {
    final SaleScanPriceActivity activity;

    ScanCodeListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCode(String code) {
        // Every scan is logged at error level, including empty ones that are then dropped.
        Log.e("SaleScanPriceActivity", "scan:" + code);
        if (!StringUtils.isEmpty(code)) {
            activity.mPresenter.mergeSearch(code.trim(), activity.posAddProductEnabled, true);
        }
    }
}
