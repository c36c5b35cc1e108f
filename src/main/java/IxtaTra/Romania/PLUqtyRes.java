/*
 * Holds one PLU's available quantity with the OptionQuantityType that governs it, keyed by the PLU
 * number stored as a Double.
 */
package IxtaTra.Romania;

public class PLUqtyRes {

    public Double PLUNum;
    public Double AvailableQuantity;
    public OptionQuantityType OptionQuantityType;

    public Double getPLUNum() {
        return PLUNum;
    }

    public Double getAvailableQuantity() {
        return AvailableQuantity;
    }

    public OptionQuantityType getOptionQuantityType() {
        return OptionQuantityType;
    }
}
