/*
 * Switches the spec type and the currency together in the database, using the currency's name,
 * decimals and exchange rate. The input string is ignored, and the function returns true once
 * done.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

class WholesaleSwitchSpecCurrencyFunc implements Func1<String, Boolean> {

    final WholesalePresenter presenter;
    final int currencyType;
    final int specType;
    final CurrencyBean currencyBean;

    WholesaleSwitchSpecCurrencyFunc(WholesalePresenter wholesalePresenter, CurrencyBean currencyBean, int specType, int currencyType) {
        this.presenter = wholesalePresenter;
        this.currencyBean = currencyBean;
        this.specType = specType;
        this.currencyType = currencyType;
    }

    @Override
    public Boolean call(String str) {
        // An empty exchange rate counts as 1.0, and any other value is parsed, so "7.25" becomes
        // 7.25. A non-numeric string throws NumberFormatException, which reaches the subscriber as
        // an error.
        double parseDouble = StringUtils.isEmpty(this.currencyBean.exchangeRate) ? 1.0d : Double.parseDouble(this.currencyBean.exchangeRate);
        //切换规格的时候，切换币种
        DBHelper.getInstance().switchGuiGeAndCurrency(this.specType, this.currencyBean.name, this.currencyBean.decimals, this.currencyType, parseDouble);
        return Boolean.valueOf(true);
    }
}
