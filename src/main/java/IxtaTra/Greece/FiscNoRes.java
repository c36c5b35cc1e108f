/*
 * Holds two String values, VATNo and SerialNo, with public getters, protected setters and no
 * validation, so an unset field reads as null.
 */
package IxtaTra.Greece;

public class FiscNoRes {
    public String VATNo;
    public String SerialNo;

    public  String getSerialNo() {
        return this.SerialNo;
    }

    public  String getVATNo() {
        return this.VATNo;
    }

    protected void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }

    protected void setVATNo(String VATNo) {
        this.VATNo = VATNo;
    }
}
