/*
 * Asks the user to confirm a price group picked from the popup. The confirm and cancel listeners
 * it builds receive this listener, and the confirm one also gets the chosen code; they do the
 * switch or the dismissal. The prompt quotes the option's name, followed by the
 * switching_price_grouping text and a question mark.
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

final class PriceGroupItemClickListener implements AdapterView.OnItemClickListener {
    final WholesaleActivity activity;
    final SaleOptionAdapter adapter;
    final DimPopupWindow dialog;

    PriceGroupItemClickListener(WholesaleActivity wholeSaleActivity, SaleOptionAdapter adapter, DimPopupWindow dimPopupWindow) {
        this.activity = wholeSaleActivity;
        this.adapter = adapter;
        this.dialog = dimPopupWindow;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Code of the tapped option; the same item is read again below for its name in the prompt.
        String priceGroupCode = ((SaleOptionBean) adapter.getItem(position)).code;
        // Goes on when no group is stored yet or the code differs, ignoring case; picking the
        // stored group does nothing and leaves the popup open.
        if (StringUtils.isEmpty(activity.conf.mSaleOrderPriceGroup) || !activity.conf.mSaleOrderPriceGroup.equalsIgnoreCase(priceGroupCode)) {
            // The popup closes before the prompt. The new group is stored only when the user
            // answers yes.
            dialog.dismiss();
            // In this reversed dialog, yes stores the group and switches prices through the
            // presenter, and no only dismisses.
            AlertDialog2 confirmationDialog = AlertDialog2.createReversedWithButtonListeners(
                    activity.mActivity,
                    "\"" + ((SaleOptionBean) adapter.getItem(position)).name + "\"" + activity.getString(R.string.switching_price_grouping) + "?",
                    activity.getString(R.string.yes),
                    activity.getString(R.string.no),
                    new WholesalePriceGroupConfirmListener(this, priceGroupCode),
                    new WholesalePriceGroupCancelListener(this)
            );
            confirmationDialog.styleButton(0);
            confirmationDialog.show();
        }
    }
}
