/*
 * Handles a pick in the currency popup. The new currency is applied to the activity and the
 * adapter, its stored settings are loaded, and the presenter converts the sale to it before the
 * popup closes.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.widget.DimPopupWindow;

final class CurrencySelectListener implements AdapterView.OnItemClickListener {
    CurrencySelectListener(WholesaleActivity a, DimPopupWindow dp) {
        activity = a;
        popup = dp;
    }
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String code = activity.currencyOption.code;
        SaleOptionBean currency = (SaleOptionBean) activity.currencyAdapter.getItem(position);
        // The comparison ignores case. Choosing the currency already in use returns before
        // dismiss, so the popup stays open.
        if (code.equalsIgnoreCase(currency.code)) {
            return;
        }

        activity.currencyOption = currency;
        int index = CurrencyUnitUtils.getCurrencyIndex(currency.code);
        activity.changeSaleCurrency(index);
        activity.currencyAdapter.setSelectedOption(currency, true);
        // The settings key follows the index: secondCurrency - 1 and thirdCurrency - 1 have their
        // own keys, and any other index reads the base key.
        String currentKey = "BASE_CURRENCY_JSON";
        if (index == CurrencyType.secondCurrency - 1)
            currentKey = "SECOND_CURRENCY_JSON";
        else if (index == CurrencyType.thirdCurrency - 1)
            currentKey = "THIRD_CURRENCY_JSON";

        String json = SettingHelper.getSettingValue(currentKey, "");
        CurrencyBean bean = null;
        // With no stored JSON, bean stays null and the presenter switch is skipped, although the
        // activity and adapter were already updated above.
        if (!StringUtils.isEmpty(json))
            bean = Json2Bean.getT(json, CurrencyBean.class);
        if (bean != null) {
            activity.mPresenter
                .switchCurrencyNew(activity.conf.mSaleOrderGuiGeType, index, bean);
        }

        popup.dismiss();
    }
    final DimPopupWindow popup;
    final WholesaleActivity activity;
}
