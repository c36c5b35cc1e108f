/*
 * Holds one department record as public fields with plain getters: number, name, VAT class, price
 * and its price mode, category, an additional name, and turnover and sold quantity.
 */
package IxtaTra.Romania;

public class DepartmentRes {

    public Double Number;
    public String Name;
    /**
     * The field and its type share the name OptionVATClass, and the enum's toString gives the
     * letters A to E.
     */
    public OptionVATClass OptionVATClass;
    public Double Price;
    public OptionDepPrice OptionDepPrice;
    public Double Category;
    public String AdditionalName;
    public Double Turnover;
    public Double SoldQuantity;

    public Double getNumber() {
        return Number;
    }

    public String getName() {
        return Name;
    }

    public OptionVATClass getOptionVATClass() {
        return OptionVATClass;
    }

    public Double getPrice() {
        return Price;
    }

    public OptionDepPrice getOptionDepPrice() {
        return OptionDepPrice;
    }

    public Double getCategory() {
        return Category;
    }

    public String getAdditionalName() {
        return AdditionalName;
    }

    public Double getTurnover() {
        return Turnover;
    }

    public Double getSoldQuantity() {
        return SoldQuantity;
    }
}
