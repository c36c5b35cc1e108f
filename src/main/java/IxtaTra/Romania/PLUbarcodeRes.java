/*
 * Pairs a PLU number, kept as a Double, with its barcode string.
 */
package IxtaTra.Romania;

public class PLUbarcodeRes {

    public Double PLUNum;
    public String Barcode;

    public Double getPLUNum() {
        return PLUNum;
    }

    public String getBarcode() {
        return Barcode;
    }
}
