package IxtaTra.Romania;

public class WiFi_NetworkNameRes {

    public Double WiFiNameLength;
    public String WiFiNetworkName;

    public Double getWiFiNameLength() {
        return WiFiNameLength;
    }

    public String getWiFiNetworkName() {
        return WiFiNetworkName;
    }
}
