/*
 * Holds four boolean module flags with getters; because they are primitives, any flag that is
 * never set reads false rather than null.
 */
package IxtaTra.Romania;

public class DeviceModuleSupportByFirmwareRes {

    public boolean LAN;
    public boolean WiFi;
    public boolean GPRS;
    public boolean BT;

    public boolean getLAN() {
        return LAN;
    }

    public boolean getWiFi() {
        return WiFi;
    }

    public boolean getGPRS() {
        return GPRS;
    }

    public boolean getBT() {
        return BT;
    }
}
