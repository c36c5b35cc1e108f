/*
 * Saves the text confirmed in the memo dialog onto the cart item and writes the item back through
 * insertOrReplacePreSale. It then refreshes the sale fragment so the new memo shows.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.OnInputConfirmListener;

final class MemoSaveCallback implements OnInputConfirmListener {
	final ScanSaleListenerImpl outer;
	final PreSaleItem item;

	MemoSaveCallback(ScanSaleListenerImpl outer, PreSaleItem item) {
		this.outer = outer;
		this.item = item;
	}

	@Override
	public void onInputConfirmed(String input) {
		item.memo = input;
		DBHelper.getInstance().insertOrReplacePreSale(item);
		outer.activity.saleFragment.onRefresh();
	}
}
