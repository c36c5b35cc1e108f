/*
 * Scanner listener that sends each non-empty code, trimmed, to the presenter's mergeSearch with
 * the activity's enableAddProduct flag and true.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.StringUtils;
import com.brivofen.scanner.CodeListener;

final
class SaleArtPriceSearchListener implements CodeListener {
    final SaleArtPriceActivity activity;

    SaleArtPriceSearchListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }


	@Override
	public void onCode(String code) {
		if(!StringUtils.isEmpty(code))
        this.activity.mPresenter.mergeSearch(code.trim(), this.activity.enableAddProduct, true);
	}
}
