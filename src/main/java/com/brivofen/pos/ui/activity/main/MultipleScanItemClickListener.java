/*
 * Handles a pick in the scan-multiple popup. The chosen option becomes the activity's current
 * multiple, and its code is parsed into the config and saved under SALE_ORDER_SCAN_MULTIPLE. The
 * multiple button then shows the option's name with its parsed value as the tag, and the popup
 * closes.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class MultipleScanItemClickListener
		implements
			android.widget.AdapterView.OnItemClickListener {
	final SaleActivity activity;
	final SaleOptionAdapter adapter;
	final DimPopupWindow dialog;

	MultipleScanItemClickListener(SaleActivity activity, SaleOptionAdapter adapter,
			DimPopupWindow dialog) {
		this.activity = activity;
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		SaleOptionBean option = adapter.getItem(position);
		activity.multipleOption = option;
		adapter.setSelectedOption(option, false);
		// code and value must be integer strings; otherwise parseInt throws NumberFormatException
		// after the option is already selected but before the config, button or popup change.
		activity.conf.mSaleOrderScanMultiple = Integer.parseInt(activity.multipleOption.code);
		activity.conf.setSpInt("SALE_ORDER_SCAN_MULTIPLE", activity.conf.mSaleOrderScanMultiple);
		activity.btnMultiple.setText(activity.multipleOption.name);
		activity.btnMultiple.setTag(Integer.valueOf(Integer.parseInt(activity.multipleOption.value)));
		dialog.dismiss();
	}
}
