/*
 * Holds a password string and its separately stored length as a Double.
 */
package IxtaTra.Romania;

public class GPRS_PasswordRes {

    public Double PassLength;
    public String Password;

    public Double getPassLength() {
        return PassLength;
    }

    public String getPassword() {
        return Password;
    }
}
