/*
 * Sends each scanned code to the presenter's merged search.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.StringUtils;
import com.brivofen.scanner.CodeListener;

final class SearchResultListener implements CodeListener {
    SearchResultListener(SaleArtNumActivity a) {
        activity = a;
    }
    @Override
    public final void onCode(String code) {
        // Empty codes are ignored. Others are trimmed and searched with the activity's
        // enableAddProduct flag and a final true.
        if (!StringUtils.isEmpty(code)) {
            activity.mPresenter.mergeSearch(code.trim(), activity.enableAddProduct, true);
        }
    }
    final SaleArtNumActivity activity;
}
