/*
 * Receives scanner results, shows each non-empty code in the scan input field and as its hint,
 * then runs mergeSearch with the online flag and true.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.StringUtils;
import com.brivofen.scanner.CodeListener;

final class ScanResultListener implements CodeListener {
    final WholesaleActivity activity;

    ScanResultListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCode(String result) {
        if (!StringUtils.isEmpty(result)) {
            this.activity.etScanInput.setText(result);
            this.activity.etScanInput.setHint(result);
            // Only the search value is trimmed; the field shows the code as the scanner delivered
            // it.
            this.activity.mPresenter.mergeSearch(result.trim(), this.activity.onlineSearch, true);
        }
    }
}
