/*
 * Holds an APN string with a separate length value stored as a Double.
 */
package IxtaTra.Romania;

public class GPRS_APNRes {

    public Double GPRS_APN_Len;
    public String APN;

    public Double getGPRS_APN_Len() {
        return GPRS_APN_Len;
    }

    public String getAPN() {
        return APN;
    }
}
