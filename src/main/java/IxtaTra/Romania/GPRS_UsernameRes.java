/*
 * Holds a username and its separately stored length, with the length kept as a Double.
 */
package IxtaTra.Romania;

public class GPRS_UsernameRes {

    public Double GPRS_Username_Len;
    public String Username;

    public Double getGPRS_Username_Len() {
        return GPRS_Username_Len;
    }

    public String getUsername() {
        return Username;
    }
}
