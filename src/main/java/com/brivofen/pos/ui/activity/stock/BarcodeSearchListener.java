/*
 * Receives each code decoded from scanner key events and uses it as the stock list's search
 * keyword, ignoring empty codes.
 */
package com.brivofen.pos.ui.activity.stock;

import com.brivofen.core.util.StringUtils;
import com.brivofen.scanner.CodeListener;

final class BarcodeSearchListener implements CodeListener {
    final StockActivity activity;

    BarcodeSearchListener(StockActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCode(String code) {
        // The list fragment only exists once background loading has finished, so a scan that
        // arrives earlier is dropped.
        if (!StringUtils.isEmpty(code) && activity.stockListFragment != null) {
            activity.stockListFragment.setKeyword(code);
        }
    }
}
