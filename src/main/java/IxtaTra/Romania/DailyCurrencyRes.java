/*
 * Daily currency exchange totals and the receipt count, each parsed from reply text into a Double
 * by CreateRes.
 */
package IxtaTra.Romania;

public class DailyCurrencyRes {

    public Double AmountCurrencyBought;
    public Double AmountCurrencySold;
    public Double NumOfCurrencyReceipts;

    public Double getAmountCurrencyBought() {
        return AmountCurrencyBought;
    }

    public Double getAmountCurrencySold() {
        return AmountCurrencySold;
    }

    public Double getNumOfCurrencyReceipts() {
        return NumOfCurrencyReceipts;
    }
}
