/*
 * Handles a pick in the GuiGe option list. The chosen SaleOptionBean becomes the activity's
 * selectedGuiGe, and its unit index is stored on the activity and persisted in conf. Each fragment
 * that exists is given the new index and the current group price, and then the popup closes.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class GuiTypeClickListener implements AdapterView.OnItemClickListener {
    final SaleArtNumActivity activity;
    final SaleOptionAdapter adapter;
    final DimPopupWindow dialog;

    GuiTypeClickListener(SaleArtNumActivity activity, SaleOptionAdapter adapter, DimPopupWindow dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedGuiGeCode = this.activity.selectedGuiGe.code;
        SaleOptionBean bean = (SaleOptionBean) this.adapter.getItem(position);
        // Picking the code already selected, compared ignoring case, returns early: nothing is
        // saved and the popup stays open.
        if (selectedGuiGeCode.equalsIgnoreCase(bean.code))
            return;
        this.activity.selectedGuiGe = bean;
        this.adapter.setSelectedOption(bean, false);
        // One index from CurrencyUnitUtils feeds the activity field, conf and both fragments, so
        // they all agree.
        int unit = CurrencyUnitUtils.getUnitIndex(bean.code);
        this.activity.guiGeType = unit;
        this.activity.conf.mSaleOrderGuiGeType = unit;
        this.activity.conf.mSaleOrderGuiGeName = bean.name;
        this.activity.conf.mSaleOrderGuiGeCode = bean.code;
        // save is called once, after all three GuiGe fields are set.
        this.activity.conf.save();
        if (this.activity.wholesaleFragment != null) {
            this.activity.wholesaleFragment.setSpecIndex(unit);
            this.activity.wholesaleFragment.setGroupPrice(this.activity.groupPrice);
        }
        // A null fragment is skipped; groupPrice is passed as it is, together with the new index.
        if (this.activity.saleBoxFragment != null) {
            this.activity.saleBoxFragment.setSelectedSpecType(unit);
            this.activity.saleBoxFragment.setGroupPrice(this.activity.groupPrice);
        }
        this.dialog.dismiss();
    }
}
