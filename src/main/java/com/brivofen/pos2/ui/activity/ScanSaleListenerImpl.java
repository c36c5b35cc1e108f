/*
 * Handles cart events from the sale fragment by calling back into ScanSaleActivity. Saves and
 * deletions refresh the cart views, and edits reopen the product dialog with the item wrapped in a
 * SaleProduct. Memo requests open an input dialog whose choices come from preferences.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.dialog.InputDialog2;
import com.brivofen.pos2.bean.SaleProduct;
import com.brivofen.pos2.bean.SkuAttr;

import java.util.ArrayList;
import java.util.List;

final class ScanSaleListenerImpl implements com.brivofen.pos2.ui.fragment.ScanSaleListener{
	final ScanSaleActivity activity;
	ScanSaleListenerImpl(ScanSaleActivity a){
		activity = a;
	}

	@Override
	public void onSaleSaved() {
		if(activity.customerDisplay!=null){
			activity.customerDisplay.refreshSaleAdapter();
		}
		activity.refreshSaleBox();
	}

	@Override
	public void onItemChanged(PreSaleItem item) {
		// Both this method and onItemEdit open the same dialog; only the onlyUpdatePrice flag they
		// set on the item differs.
		item.onlyUpdatePrice = false;
		SaleProduct sp = new SaleProduct();
		sp.sale = item;
		activity.showProductDialog(sp);
	}

	@Override
	public void onItemDeleted() {
		activity.refreshSaleGrid();
		activity.refreshSaleBox();
		activity.loadFrontData();
	}

	@Override
	public void onItemEdit(PreSaleItem item) {
		item.onlyUpdatePrice = true;
		SaleProduct sp = new SaleProduct();
		sp.sale = item;
		activity.showProductDialog(sp);
	}

	@Override
	public void onItemMemo(PreSaleItem item) {
		SharePreferenceUtils appPrefs = new SharePreferenceUtils(activity.mActivity, "NEW_APP_GLOBAL");
		String memoOptions = appPrefs.getString("SaleOrderMemo", "");

		// Options are separated by semicolons. An empty setting still yields one empty option,
		// since splitting an empty string returns one element.
		String[] options = memoOptions.split(";");
		List<SkuAttr> skus = new ArrayList<>();
		for(int i = 0; i<options.length; i++){
			skus.add(new SkuAttr(options[i],0));
		}
		// Confirming goes to MemoSaveCallback, which stores the memo and refreshes the cart.
		InputDialog2 memoDlg = InputDialog2.newInstance(activity.mActivity, activity.getText(R.string.memo), new MemoSaveCallback(this, item));
		memoDlg.setMessage(activity.getString(R.string.memo));
		memoDlg.setInput(item.memo);
		memoDlg.setSizes(skus);
	}
}
