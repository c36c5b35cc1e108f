/*
 * Item click handler for the multiple-option popup. The chosen option's code becomes the
 * activity's defaultMultiple, its name is shown on the multiple button and its integer value is
 * stored in the button tag, then the popup closes.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class MultipleSaleOptionClickListener implements AdapterView.OnItemClickListener {
  MultipleSaleOptionClickListener(ScanSaleActivity activity, SaleOptionAdapter adapter, DimPopupWindow dialog) {
    this.activity = activity;
    this.adapter = adapter;
    this.dialog = dialog;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SaleOptionBean bean = adapter.getItem(position);
    activity.defaultMultiple = bean.code;
    adapter.setSelectedOption(bean, false);
    activity.btnMultiple.setText(bean.name);
    // bean.value must be a decimal integer string, or parseInt throws NumberFormatException.
    activity.btnMultiple.setTag(Integer.valueOf(Integer.parseInt(bean.value)));
    if (dialog != null) {
      dialog.dismiss();
    }
  }
  
  final ScanSaleActivity activity;
  final SaleOptionAdapter adapter;
  final DimPopupWindow dialog;
}
