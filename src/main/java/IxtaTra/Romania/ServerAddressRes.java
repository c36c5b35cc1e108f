/*
 * Holds a server address string with a length value kept separately as a Double.
 */
package IxtaTra.Romania;

public class ServerAddressRes {

    public Double ParamLength;
    public String ServerAddress;

    public Double getParamLength() {
        return ParamLength;
    }

    public String getServerAddress() {
        return ServerAddress;
    }
}
