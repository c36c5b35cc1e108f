/*
 * When a sale option is picked from the popup list, it is recorded as the activity's multiple
 * option and marked selected in the adapter. Its code is saved into the config and persisted. The
 * button then shows its name and holds its value as a tag, and the popup closes.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.widget.DimPopupWindow;

final class SaleOptionItemClickListener implements AdapterView.OnItemClickListener {
  final SaleOnlyPriceActivity activity;
  final SaleOptionAdapter adapter;
  final DimPopupWindow dialog;

  SaleOptionItemClickListener(SaleOnlyPriceActivity activity, SaleOptionAdapter adapter, DimPopupWindow dialog) {
    this.activity = activity;
    this.adapter = adapter;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SaleOptionBean option = this.adapter.getItem(position);
    this.activity.multipleOption = option;
    this.adapter.setSelectedOption(option);
    // Both code and value must be integer strings. Integer.parseInt throws otherwise, after the
    // option is already recorded on the activity and the adapter.
    this.activity.conf.mSaleOrderScanMultiple = Integer.parseInt(option.code);
    // The value is kept in the in-memory field and persisted under "SALE_ORDER_SCAN_MULTIPLE".
    this.activity.conf.setSpInt("SALE_ORDER_SCAN_MULTIPLE", this.activity.conf.mSaleOrderScanMultiple);
    this.activity.btnMultiple.setText(option.name);
    this.activity.btnMultiple.setTag(Integer.valueOf(Integer.parseInt(option.value)));
    // The popup closes only after every step succeeds.
    this.dialog.dismiss();
  }
}
