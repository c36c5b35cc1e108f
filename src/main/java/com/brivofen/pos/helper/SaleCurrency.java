/*
 * Keeps the sale currency's symbol, decimal count and thousands separator in static fields, and
 * formats amounts with them through static helpers. Most helpers round with
 * MoneyFormat.formatDigit to decimals and append a space and a symbol. getInstance loads the
 * fields from the "SALE_CURRENCY_JSON" global preference on its first call only. Until then, or
 * until setCurrency, the helpers use decimals 0, an empty symbol and ",".
 */
package com.brivofen.pos.helper;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTApplication;

/**
 * 后台销售币种设置信息
 *
 */
public final class SaleCurrency {

    /**
     * Public and static, so any caller can change it directly; the rounding helpers read it at
     * call time.
     */
    public static int decimals;
    private static SaleCurrency instance;

    private static String currencySymbol = "";
    private static String thousandSeparator = ",";

    private SaleCurrency() {

    }


    public static SaleCurrency getInstance() {

        if (instance == null) {
            instance = new SaleCurrency();

            // A missing or unparsable JSON resets to no symbol and 0 decimals; the separator is
            // set to "," in every branch.
            String currencyStr = KFTApplication.getInstance().getGlobalPrefs().getString("SALE_CURRENCY_JSON", "");
            if (!StringUtils.isEmpty(currencyStr)) {
                CurrencyBean cRateBean = Json2Bean.getT(currencyStr, CurrencyBean.class);
                if (cRateBean != null) {
                    setCurrency(cRateBean.name, cRateBean.decimals, ",");
                } else {
                    setCurrency("", 0, ",");
                }
            } else {
                setCurrency("", 0, ",");
            }

        }

        return instance;
    }

    /**
     * 金额格式化
     */

    public static String formatAmount(double value) {
        // Uses the stored symbol; formatAmountWithSymbol does the same rounding with a symbol
        // given by the caller.
        return MoneyFormat.formatDouble(MoneyFormat.formatDigit(value, decimals)) + " " + currencySymbol;
    }

    public static String formatAmountWithSeparator(double value, int decimals, String separator) {
        // The decimals parameter shadows the stored field, and the third argument is appended
        // after a space exactly as given.
        return MoneyFormat.formatDigitToStr(value, decimals) + " " + separator;
    }

    public static String formatAmountWithSymbol(double value, String symbol) {
        return MoneyFormat.formatDouble(MoneyFormat.formatDigit(value, decimals)) + " " + symbol;
    }

    public static String formatTextWithSymbol(String value, String symbol) {
        // Takes text, so no rounding is applied; the symbol follows a space.
        return MoneyFormat.subZeroAndDot(value) + " " + symbol;
    }

    public static void setThousandSeparator(String separator) {
        // Changes only the separator and leaves the symbol and decimals as they were.
        thousandSeparator = separator;
    }

    public static void setCurrency(String currency, int decimals, String thousandSeparator) {
        SaleCurrency.currencySymbol = currency;
        SaleCurrency.decimals = decimals;
        SaleCurrency.thousandSeparator = thousandSeparator;
    }

    public static CurrencyBean createCurrencyBean() {
        CurrencyBean cRateBean = new CurrencyBean();
        return cRateBean;
    }

    public static String formatDecimal(double value) {
        return MoneyFormat.formatDouble(MoneyFormat.formatDigit(value, decimals));
    }

    public static String formatDecimalWithSymbol(double d, String symbol) {

        return formatGroupedWithSymbol(MoneyFormat.formatDouble(MoneyFormat.formatDigit(d, decimals)), symbol);
    }

    public static String formatGroupedWithSymbol(String str, String symbol) {
        // The text goes through subZeroAndDot, is grouped with the stored separator, and is then
        // followed by a space and the symbol.
        return MoneyFormat.addThousandSeparator(MoneyFormat.subZeroAndDot(str), thousandSeparator) + " " + symbol;
    }

    public static double roundAmount(double amount) {
        // Rounds to the stored decimals without producing text.
        return MoneyFormat.formatDigit(amount, decimals);
    }

    public static int getDecimals() {
        return decimals;
    }

    /** As formatAmountWithSeparator(value, decimals, separator), with the sale currency's decimals. */
    public static String formatAmountWithSeparator(double value, String separator) {
        return formatAmountWithSeparator(value, decimals, separator);
    }

    /** The amount rounded to the sale currency's decimals, then the symbol (formatAmountWithSymbol). */
    public static String formatMoney(double value, String symbol) {
        return formatAmountWithSymbol(value, symbol);
    }

    /** An amount given as text, grouped, then the symbol (formatGroupedWithSymbol). */
    public static String formatDecimalWithSymbol(String value, String symbol) {
        return formatGroupedWithSymbol(value, symbol);
    }

    /** roundAmount under the name some callers use. */
    public static double roundMoney(double amount) {
        return roundAmount(amount);
    }

    /** setCurrency under the name the wholesale screens use. */
    public static void setCurrencyFormat(String currency, int decimals, String thousandSeparator) {
        setCurrency(currency, decimals, thousandSeparator);
    }

    /**
     * The base currency that the startup download stored ("BASE_CURRENCY_JSON" of the
     * NEW_APP_GLOBAL preferences); without one, the current sale currency at rate 1.
     */
    public static CurrencyBean getBaseCurrency() {
        // The fallback bean is built fresh on each call from the current static symbol and
        // decimals, so it follows later setCurrency calls.
        String json = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL").getString("BASE_CURRENCY_JSON", "");
        CurrencyBean currency = StringUtils.isEmpty(json) ? null : Json2Bean.getT(json, CurrencyBean.class);
        if (currency == null) {
            currency = new CurrencyBean();
            currency.name = currencySymbol;
            currency.decimals = decimals;
            currency.exchangeRate = "1";
        }
        return currency;
    }
}
