/*
 * Holds one operator's number, name and password; the number is a Double, and each field starts
 * null.
 */
package IxtaTra.Romania;

public class OperatorNamePasswordRes {

    public Double Number;
    public String Name;
    public String Password;

    public Double getNumber() {
        return Number;
    }

    public String getName() {
        return Name;
    }

    public String getPassword() {
        return Password;
    }
}
