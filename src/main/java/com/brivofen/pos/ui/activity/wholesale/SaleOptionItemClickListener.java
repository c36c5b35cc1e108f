/*
 * Handles a pick in the currency option list when its code differs from the current one, ignoring
 * case. The pick becomes the selected currency, the activity applies its currency index, the
 * adapter marks it, the presenter converts from the old code to the new, and the popup closes.
 * Picking the current currency changes nothing and leaves the popup open.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.widget.DimPopupWindow;

final class SaleOptionItemClickListener implements AdapterView.OnItemClickListener {
    final SaleArtNumActivity activity;
    final DimPopupWindow popup;

    SaleOptionItemClickListener(SaleArtNumActivity saleArtNumActivity, DimPopupWindow popup2) {
        this.activity = saleArtNumActivity;
        this.popup = popup2;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The old code is saved first because selectedCurrency is replaced below and
        // switchCurrency needs both the old and the new code.
        String selectedCurrencyCode = this.activity.selectedCurrency.code;
        SaleOptionBean selectSaleOption = (SaleOptionBean) this.activity.currencyAdapter.getItem(position);
        if (!selectedCurrencyCode.equalsIgnoreCase(selectSaleOption.code)) {
            this.activity.selectedCurrency = selectSaleOption;
            SaleArtNumActivity.changeSaleCurrency(this.activity, CurrencyUnitUtils.getCurrencyIndex(selectSaleOption.code));
            this.activity.currencyAdapter.setSelectedOption(selectSaleOption, true);
            this.activity.mPresenter.switchCurrency(selectSaleOption.name, selectedCurrencyCode, selectSaleOption.code);
            this.popup.dismiss();
        }
    }
}
