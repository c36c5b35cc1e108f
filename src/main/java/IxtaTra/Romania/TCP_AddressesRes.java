/*
 * Pairs a device address string with the OptionAddressType that says which address it is, with
 * device values 0 to 3.
 */
package IxtaTra.Romania;

public class TCP_AddressesRes {

    public OptionAddressType OptionAddressType;
    public String DeviceAddress;

    public OptionAddressType getOptionAddressType() {
        return OptionAddressType;
    }

    public String getDeviceAddress() {
        return DeviceAddress;
    }
}
