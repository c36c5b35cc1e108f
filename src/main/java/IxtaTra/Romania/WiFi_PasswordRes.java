package IxtaTra.Romania;

public class WiFi_PasswordRes {

    public Double PassLength;
    public String Password;

    public Double getPassLength() {
        return PassLength;
    }

    public String getPassword() {
        return Password;
    }
}
