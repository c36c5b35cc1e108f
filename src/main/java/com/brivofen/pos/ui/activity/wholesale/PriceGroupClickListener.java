/*
 * Starts a price group switch from the option popup. A pick equal to the saved group is ignored;
 * otherwise the popup closes and a yes/no dialog asks to switch. The yes button gets a
 * PriceGroupConfirmListener holding the picked code, and the no button gets a
 * PriceGroupCancelListener.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.SaleOptionAdapter;
import com.brivofen.widget.DimPopupWindow;

final class PriceGroupClickListener implements AdapterView.OnItemClickListener {
    final SaleArtNumActivity activity;
    final SaleOptionAdapter adapter;
    final DimPopupWindow dialog;

    PriceGroupClickListener(SaleArtNumActivity activity, SaleOptionAdapter adapter, DimPopupWindow dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    /**
     * The new group is saved and shown only when the user confirms.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String groupPriceCode = ((SaleOptionBean) this.adapter.getItem(position)).code;
        // Codes are compared ignoring case; when the saved group is empty, any pick opens the
        // dialog.
        if ((!StringUtils.isEmpty(this.activity.conf.mSaleOrderPriceGroup)) && (this.activity.conf.mSaleOrderPriceGroup.equalsIgnoreCase(groupPriceCode)))
            return;
        this.dialog.dismiss();
        // The prompt is the option name in double quotes, then the switching text, then a question
        // mark.
        AlertDialog2 alertDialog = AlertDialog2.createReversedWithButtonListeners(this.activity.mActivity, "\"" + ((SaleOptionBean) this.adapter.getItem(position)).name + "\"" + activity.getString(R.string.switching_price_grouping) + '?', activity.getString(R.string.yes), activity.getString(R.string.no), new PriceGroupConfirmListener(this, groupPriceCode), new PriceGroupCancelListener(this));
        alertDialog.styleButton(0);
        alertDialog.show();
    }
}
