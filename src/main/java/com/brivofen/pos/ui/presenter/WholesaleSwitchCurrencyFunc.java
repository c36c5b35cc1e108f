/*
 * Converts stored prices from one currency to another in the database and always reports true. The
 * second and third rates are read from settings only when the source or target code names that
 * currency. They are combined into sourceRate, the factor from the source currency to the target.
 * For example, Second to Third with rates 7.0 and 0.9 gives 0.9 / 7.0, about 0.1286. The target
 * alone picks targetRate and currencyType, and all three values plus the symbol go to
 * DBHelper.switchCurrency in one call. Unmatched codes, or the same code on both sides, keep the
 * factor at 1.0.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;

import rx.functions.Func1;

/**
 * Switches prices between the base, second and third currencies, using rates stored in settings.
 * Always returns true.
 */
class WholesaleSwitchCurrencyFunc implements Func1<String, Boolean> {

    /**
     * Compared case-insensitively with BaseCurrencyID, SecondCurrencyID and ThirdCurrencyID, like
     * toCurrencyCode.
     */
    final String fromCurrencyCode;
    final String toCurrencyCode;
    /**
     * Passed to switchCurrency unchanged.
     */
    final String currencySymbol;
    final WholesalePresenter presenter;

    WholesaleSwitchCurrencyFunc(WholesalePresenter wholesalePresenter, String fromCurrencyCode, String toCurrencyCode, String currencySymbol) {
        this.presenter = wholesalePresenter;
        this.fromCurrencyCode = fromCurrencyCode;
        this.toCurrencyCode = toCurrencyCode;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public Boolean call(String str) {

        KFTApplication.getInstance().getSettings();

        // Stays base unless the target is the second or third currency.
        int currencyType = CurrencyType.base;
        //默认汇率是1
        double sourceRate = 1.0;
        // Is the target currency's own rate, or 1.0 when the target is base or unknown.
        double targetRate = 1.0;
        //从settings里面取币种汇率
        double secondRate = (this.fromCurrencyCode.equalsIgnoreCase("SecondCurrencyID") || this.toCurrencyCode.equalsIgnoreCase("SecondCurrencyID"))
                ? Double.parseDouble(SettingHelper.getSettingValue("SecondCurrencyID_RATE", "")) : 1.0;
        // A rate that is read but missing gets the default "", and parseDouble then throws
        // NumberFormatException out of call before any database change.
        double thirdRate = (this.fromCurrencyCode.equalsIgnoreCase("ThirdCurrencyID") || this.toCurrencyCode.equalsIgnoreCase("ThirdCurrencyID"))
                ? Double.parseDouble(SettingHelper.getSettingValue("ThirdCurrencyID_RATE", "")) : 1.0;
       
        //设置原币种和目标币种汇率
        if (this.fromCurrencyCode.equalsIgnoreCase("BaseCurrencyID")) {
            // From base, the factor is the target's own rate: a third rate of 0.9 makes 100 become
            // 90.
            if (this.toCurrencyCode.equalsIgnoreCase("SecondCurrencyID")) {
            	//基准币种到第二币种
                sourceRate = secondRate;
            } else if (this.toCurrencyCode.equalsIgnoreCase("ThirdCurrencyID")) {
            	//基准币种到第三币种
                sourceRate = thirdRate;
            }
        } else if (this.fromCurrencyCode.equalsIgnoreCase("SecondCurrencyID")) {
        	//第二币种到基准币种
            if (this.toCurrencyCode.equalsIgnoreCase("BaseCurrencyID")) {
                // Going back to base divides by the rate: with a second rate of 7.0 the factor is
                // 1/7, about 0.1429.
                sourceRate = 1.0d / secondRate;
            } else if (this.toCurrencyCode.equalsIgnoreCase("ThirdCurrencyID")) {
            	//第二币种到第三币种
                sourceRate = thirdRate / secondRate;
            }
        } else if (this.fromCurrencyCode.equalsIgnoreCase("ThirdCurrencyID")) {
        	//第三币种到基准币种
            if (this.toCurrencyCode.equalsIgnoreCase("BaseCurrencyID")) {
                // A third rate of 0.0 gives an infinite factor here, because double division does
                // not throw.
                sourceRate = 1.0d / thirdRate;
            } else if (this.toCurrencyCode.equalsIgnoreCase("SecondCurrencyID")) {
            	//第三币种到第二币种
                sourceRate = secondRate / thirdRate;
            }
        }

        //设置目标币种汇率
        if (this.toCurrencyCode.equalsIgnoreCase("SecondCurrencyID")) {
            // switchCurrency receives this constant minus one, not the constant itself.
            currencyType = CurrencyType.second;
            targetRate = secondRate;
        } else if (this.toCurrencyCode.equalsIgnoreCase("ThirdCurrencyID")) {
            currencyType = CurrencyType.third;
            targetRate = thirdRate;
        }
        //切换币种
        DBHelper.getInstance().switchCurrency(this.currencySymbol, currencyType - 1, targetRate, sourceRate);
        // Any exception from parsing or the database propagates, so false is never returned.
        return true;
    }
}
