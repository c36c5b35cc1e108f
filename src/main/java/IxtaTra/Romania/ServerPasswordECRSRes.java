/*
 * Holds a server password string with a length value kept separately as a Double.
 */
package IxtaTra.Romania;

public class ServerPasswordECRSRes {

    public Double ParamLength;
    public String ServerPassword;

    public Double getParamLength() {
        return ParamLength;
    }

    public String getServerPassword() {
        return ServerPassword;
    }
}
