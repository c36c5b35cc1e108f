/*
 * Handles a pick in the spec option popup. A new option becomes the activity's guiGeOption, and
 * its unit index and details are saved to conf. The wholesale and sale box fragments then receive
 * that index and the current groupPrice, and the popup closes.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    final WholesaleActivity activity;
    final SaleOptionAdapter adapter;
    final DimPopupWindow dialog;

    CurrencyItemClickListener(WholesaleActivity wholeSaleActivity, SaleOptionAdapter adapter, DimPopupWindow dimPopupWindow) {
        this.activity = wholeSaleActivity;
        this.adapter = adapter;
        this.dialog = dimPopupWindow;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String guiGeCode = activity.guiGeOption.code;
        SaleOptionBean selectedOption = adapter.getItem(position);
        // Codes are compared without regard to case, so picking the option already chosen changes
        // nothing and the popup stays open.
        if (!guiGeCode.equalsIgnoreCase(selectedOption.code)) {
            activity.guiGeOption = selectedOption;
            adapter.setSelectedOption(activity.guiGeOption, false);
            // The index from CurrencyUnitUtils is stored both on the activity and in conf, keeping
            // the two in step.
            int unitIndex = CurrencyUnitUtils.getUnitIndex(activity.guiGeOption.code);
            activity.guiGeType = unitIndex;
            activity.conf.mSaleOrderGuiGeType = unitIndex;
            activity.conf.mSaleOrderGuiGeName = activity.guiGeOption.name;
            activity.conf.mSaleOrderGuiGeCode = activity.guiGeOption.code;
            // The type, name and code of the same option are persisted before any fragment is
            // updated.
            activity.conf.save();
            if (activity.wholesaleFragment != null) {
                activity.wholesaleFragment.setSpecIndex(activity.guiGeType);
                activity.wholesaleFragment.setGroupPrice(activity.groupPrice);
            }
            if (activity.saleBoxFragment != null) {
                activity.saleBoxFragment.setSelectedSpecType(activity.guiGeType);
                activity.saleBoxFragment.setGroupPrice(activity.groupPrice);
            }
            this.dialog.dismiss();
        }
    }
}
