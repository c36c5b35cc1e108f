/*
 * Holds one PLU's general data: name, price with its OptionPrice mode, VAT class, department
 * number, the AlteTax number and value, and an OptionTransaction flag. It shares most fields with
 * PLUallDataRes but is an unrelated class, so values move between the two only field by field.
 */
package IxtaTra.Romania;

public class PLUgeneralRes {

    public Double PLUNum;
    public String Name;
    public Double Price;
    public OptionPrice OptionPrice;
    public OptionVATClass OptionVATClass;
    public Double BelongToDepNum;
    public Double AlteTaxNum;
    public Double AlteTaxValue;
    public OptionTransaction OptionTransaction;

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

    public OptionTransaction getOptionTransaction() {
        return OptionTransaction;
    }
}
