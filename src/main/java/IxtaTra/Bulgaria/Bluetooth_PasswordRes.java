/*
 * Holds a password string and its length, stored as a boxed Double that reads back as null until
 * it is set.
 */
package IxtaTra.Bulgaria;

public class Bluetooth_PasswordRes {

    public Double PassLength;
    public String Password;

    public Double getPassLength() {
        return PassLength;
    }

    public String getPassword() {
        return Password;
    }

    protected void setPassLength(Double PassLength) {
        this.PassLength = PassLength;
    }

    protected void setPassword(String Password) {
        this.Password = Password;
    }
}
