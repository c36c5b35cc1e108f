/*
 * Holds the last receipt numbers for currency buying and for currency sale, each as a Double that
 * stays null until set.
 */
package IxtaTra.Romania;

public class LastCurrencyReceiptNumRes {

    public Double LastCurrencyBuyingReceiptNum;
    public Double LastCurrencySaleReceiptNum;

    public Double getLastCurrencyBuyingReceiptNum() {
        return LastCurrencyBuyingReceiptNum;
    }

    public Double getLastCurrencySaleReceiptNum() {
        return LastCurrencySaleReceiptNum;
    }
}
