/*
 * Holds the full data read for one PLU: the fields of PLUgeneralRes except OptionTransaction, plus
 * category, barcode, available quantity with its OptionQuantityType, and turnover and sold
 * quantity. Fields are public and the getters return them unchanged, so a Double field that is
 * never set gives null.
 */
package IxtaTra.Romania;

public class PLUallDataRes {

    public Double PLUNum;
    public String Name;
    public Double Price;
    /**
     * OptionPrice marks Price as programmed, free or limited.
     */
    public OptionPrice OptionPrice;
    public OptionVATClass OptionVATClass;
    public Double BelongToDepNum;
    public Double AlteTaxNum;
    public Double AlteTaxValue;
    public Double Category;
    public String Barcode;
    public Double AvailableQuantity;
    /**
     * OptionQuantityType tells whether AvailableQuantity is not monitored, is kept from going
     * negative, or may go negative.
     */
    public OptionQuantityType OptionQuantityType;
    public Double Turnover;
    public Double SoldQuantity;

    public Double getPLUNum() {
        return PLUNum;
    }

    public String getName() {
        return Name;
    }

    public Double getPrice() {
        return Price;
    }

    public OptionPrice getOptionPrice() {
        return OptionPrice;
    }

    public OptionVATClass getOptionVATClass() {
        return OptionVATClass;
    }

    public Double getBelongToDepNum() {
        return BelongToDepNum;
    }

    public Double getAlteTaxNum() {
        return AlteTaxNum;
    }

    public Double getAlteTaxValue() {
        return AlteTaxValue;
    }

    public Double getCategory() {
        return Category;
    }

    public String getBarcode() {
        return Barcode;
    }

    public Double getAvailableQuantity() {
        return AvailableQuantity;
    }

    public OptionQuantityType getOptionQuantityType() {
        return OptionQuantityType;
    }

    public Double getTurnover() {
        return Turnover;
    }

    public Double getSoldQuantity() {
        return SoldQuantity;
    }
}
