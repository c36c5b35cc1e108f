/*
 * Item click handler for the specification popup. It converts the chosen option's code to a unit
 * index. If that differs from the current one, it updates the quantity header, the sale fragment
 * and the sale box, and saves the choice in conf so it persists.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.R;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class SpecificationItemClickListener implements AdapterView.OnItemClickListener {
  SpecificationItemClickListener(ScanSaleActivity activity, SaleOptionAdapter adapter, DimPopupWindow dialog) {
    this.activity = activity;
    this.adapter = adapter;
    this.dialog = dialog;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SaleOptionBean bean = adapter.getItem(position);
    int type = CurrencyUnitUtils.getUnitIndex(bean.code);
    // Re-selecting the current unit only closes the popup and skips the refresh and save.
    if (activity.guiGeType == type) {
      if (dialog != null) {
        dialog.dismiss();
      }
      return;
    }
    activity.tvHeaderQuantity.setText
        (activity.getString(R.string.sale_head_quantity_fixed) + "(" + bean.name + ")");
    activity.guiGeType = type;
    if (activity.saleFragment != null) {
      activity.saleFragment.setSpecIndex(activity.guiGeType);
      activity.saleFragment.refresh();
    }
    if (activity.saleBox != null) {
      activity.saleBox.setSelectedSpecType(activity.guiGeType);
    }
    activity.conf.mSaleOrderGuiGeType = activity.guiGeType;
    activity.conf.mSaleOrderGuiGeName = bean.name;
    activity.conf.mSaleOrderGuiGeCode = bean.code;
    // Type, name and code are saved together so they stay consistent.
    activity.conf.save();
    if (dialog != null) {
      dialog.dismiss();
    }
  }
  
  final ScanSaleActivity activity;
  final SaleOptionAdapter adapter;
  final DimPopupWindow dialog;
}
