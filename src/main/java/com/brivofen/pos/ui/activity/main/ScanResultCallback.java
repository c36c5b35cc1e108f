/*
 * Receives codes from the scanner and shows each non-empty code in the scan field as both text and
 * hint. It then searches the code, trimmed, using the same online/offline choice as
 * ScanKeyListener. Empty content skips both steps.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.scanner.CodeListener;

final class ScanResultCallback implements CodeListener {
    final SaleActivity activity;

    ScanResultCallback(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCode(final String content) {
        if (!StringUtils.isEmpty(content)) {
            // Unlike ScanKeyListener, the field keeps the code, untrimmed, because trimming
            // happens only for the search.
            activity.etScanInput.setText(content);
            activity.etScanInput.setHint(content);
        }
        String inputCode = content;
        if (!StringUtils.isEmpty(inputCode)) {
            inputCode = inputCode.trim();
            boolean isOnline = activity.appPrefs.getBoolean("PosOnlineSale", false);
            if (isOnline) {
                if (!NetUtil.isNetworkAvailable(activity.mActivity)) {
                    activity.mPresenter.mergeSearch(inputCode, activity.searchFlag, true);
                } else {
                    activity.mPresenter.mergeSearchOnline(inputCode, activity.searchFlag, true);
                }
            } else {
                // The final true matches the scan-field path, while the search-box listeners pass
                // false.
                activity.mPresenter.mergeSearch(inputCode, activity.searchFlag, true);
            }
        }
    }
}
