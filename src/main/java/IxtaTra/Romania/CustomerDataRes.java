/*
 * Customer record fields, filled by CreateRes through reflection. It creates the object with the
 * implicit no-argument constructor, so adding a constructor that takes arguments would break
 * filling.
 */
package IxtaTra.Romania;

public class CustomerDataRes {

    /**
     * Parsed with Double.valueOf, so "12" becomes 12.0; text that is not a number makes CreateRes
     * throw a ServMismatchBetweenDefinitionAndFPResult SException.
     */
    public Double CustomerNum;
    public String CompanyCode;
    public String Name;
    public String Address;
    public String FreeLine1;
    public String FreeLine2;
    public String FreeLine3;
    public String FreeLine4;

    public Double getCustomerNum() {
        return CustomerNum;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getFreeLine1() {
        return FreeLine1;
    }

    public String getFreeLine2() {
        return FreeLine2;
    }

    public String getFreeLine3() {
        return FreeLine3;
    }

    public String getFreeLine4() {
        return FreeLine4;
    }
}
