/*
 * Applies a pick from the scan multiple option list. The chosen bean becomes selectedMultiple, its
 * name labels btnMultiple, and its value parsed as an int becomes the button's tag and is written
 * to conf; the popup closes before conf is written.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class MultipleOptionClickListener implements AdapterView.OnItemClickListener {
    final SaleArtNumActivity activity;
    final SaleOptionAdapter adapter;
    final DimPopupWindow dialog;

    MultipleOptionClickListener(SaleArtNumActivity activity, SaleOptionAdapter adapter, DimPopupWindow dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SaleOptionBean bean = (SaleOptionBean) this.adapter.getItem(position);
        this.activity.selectedMultiple = bean;
        this.adapter.setSelectedOption(bean, false);
        this.activity.btnMultiple.setText(bean.name);
        // bean.value must hold a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException after selectedMultiple, the adapter and the label have already
        // changed.
        this.activity.btnMultiple.setTag(Integer.parseInt(bean.value));
        this.dialog.dismiss();
        this.activity.conf.mSaleOrderScanMultiple = Integer.parseInt(bean.value);
        this.activity.conf.setSpInt("SALE_ORDER_SCAN_MULTIPLE", this.activity.conf.mSaleOrderScanMultiple);
    }
}
