/*
 * Holds one PLU's price data: the price, its OptionPrice mode, and the AlteTax number and value.
 * Each field is a nullable object that stays null until it is set.
 */
package IxtaTra.Romania;

public class PLUpriceRes {

    public Double PLUNum;
    public Double Price;
    public OptionPrice OptionPrice;
    public Double AlteTaxNum;
    public Double AlteTaxValue;

    public Double getPLUNum() {
        return PLUNum;
    }

    public Double getPrice() {
        return Price;
    }

    public OptionPrice getOptionPrice() {
        return OptionPrice;
    }

    public Double getAlteTaxNum() {
        return AlteTaxNum;
    }

    public Double getAlteTaxValue() {
        return AlteTaxValue;
    }
}
